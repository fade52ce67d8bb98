/*
 * Provides a base for paged list screens: a bordered container holding an area built by a
 * subclass, above a pager bar, with query, new, modify and delete buttons wired to overridable
 * hooks. createPartControl must run after the constructor. It calls createComposite so a subclass
 * can create tableViewer, table and any of the buttons, then builds the pager and attaches
 * listeners only to buttons that were set. Rows flow from the shared PageObject po and the query
 * argument obj through cftBaseService.findPagerResult into the table, and each page or size change
 * fetches again and rewrites the summary label. setFunctionId sets the read-only flag that
 * initOperateGroup uses to hide operateGroup.
 */
package org.eclipse.swt.widgets;

import com.veldanex.server.Activator;
import com.veldanex.server.common.Global;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.service.CftBaseService;
import com.veldanex.server.service.CftRoleService;
import com.veldanex.server.service.ServiceFactory;
import com.veldanex.server.util.ImageKeyConstants;
import com.veldanex.server.util.ThemeUtil;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.MsgDialog;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/*****
 * @category 界面视图composite类
 */
public class CMViewComposite {
	
	/**
	 * Applied to the table on every initData call, so a subclass that changes it before loading
	 * sees the new colour.
	 */
	protected Color tableAreaColor = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);

	protected Color controlColor = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
	
	private Composite parent;
	
	private Composite container;
	
	protected String title;
	
	protected Composite composite;
	
	protected CftBaseService cftBaseService;
	
	protected CftRoleService roleService;
	
	protected ServiceFactory serviceFactory;
	
	protected TableViewer tableViewer;
	
	protected PageObject po;
	
	private Text pageText;
	
	private Label everyPageCountLabel;
	
	private Spinner everyPageCountSpinner;
	
	private Label countLabel;
	
	private Label pageLabel;
	
	/**
	 * Summary label format: the first placeholder gets the total record count and the second the
	 * page count, so 42 records on 5 pages fill the slots in that order.
	 */
	private String labelFormat = "共%s条记录    %s页      ";
	
	/**
	 * Query argument passed with po on every findPagerResult call; stays null unless a subclass
	 * assigns it.
	 */
	protected Object obj;
	
	protected Table table;
	
	protected Button queryBtn;
	
	protected Button deleteBtn;
	
	protected Button newBtn;
	
	protected Button modifyBtn;
	
	protected CMTableColumn allCheckColumn;
	
	protected String functionId;
	
	protected Group operateGroup;

	/**
	 * Set to true only by setFunctionId when the role service returns "1"; nothing shown here sets
	 * it back to false.
	 */
	protected boolean readOnlyFlag;
	
	protected int red = 163;
	
	protected int green = 13;
	
	protected int blue = 13;
	
	GridData gd = new GridData(48, 25);
	
	/**
	 * Only stores the parent and creates the services and an empty PageObject. No widgets exist
	 * until createPartControl runs, and cftBaseService stays null unless a subclass assigns it.
	 */
	public CMViewComposite(Composite parent) {
		this.serviceFactory = ServiceFactory.getInstance();
		this.roleService = serviceFactory.getCftRoleService();
		this.po = new PageObject();
		this.readOnlyFlag = false;
		this.parent = parent;
	}
	

	/**
	 * createComposite must set tableViewer and the buttons before the null checks below.
	 * createPagerComponent must create pageText and pageLabel before initData reads them.
	 * initQuery runs before the first initData, so the first load uses the subclass's query setup.
	 */
	protected void createPartControl() {
		container= new Composite(parent, SWT.BORDER);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		container.setLayout(gridLayout);
		GridData containerGD = new GridData(GridData.FILL_HORIZONTAL);
		containerGD.heightHint = 650;
		container.setLayoutData(containerGD);
		container.setBackground(ThemeUtil.BG_COLOR_VIEW);
		// INHERIT_FORCE makes child widgets draw with the container's background colour.
		container.setBackgroundMode(SWT.INHERIT_FORCE);
		
		createComposite(container);
		createPagerComponent(container);
		if (queryBtn!=null) {
			this.initQueryBtnListener();
		}
		if (deleteBtn!=null) {
			this.initDeleteBtnListener();
		}
		if (newBtn!=null) {
			this.initNewBtnListener();
		}
		if (modifyBtn!=null) {
			initModifyBtnListener();
		}
		if (allCheckColumn!=null) {
			initAllCheckColumn();
		}
		this.initQuery();
		this.initData();
		// Runs last so that theme colours reach input widgets the subclass created.
		ThemeUtil.setInputWidgetBgColor(parent);
	}
	
	protected void initQuery(){
		
	}

	/**
	 * Deletion hook. A non-empty return is shown in place of the default success text, and a
	 * thrown exception makes the listener report failure.
	 */
	protected String initDelete(Object[] selectedRows) {
		return "";
	}
	
	protected void initModify(Object[] selectedRows){
		
	}
	
	protected void initNew(){
		
	}
	
	protected void fillOther(){
		
	}
	
	private void initQueryBtnListener(){
		if (queryBtn!=null) {
			if (!"".equals(ThemeUtil.getCurrentTheme())) {
				ThemeUtil.renderButton(queryBtn, "查询");
			}
			queryBtn.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					CMViewComposite.this.initQuery();
					CMViewComposite.this.initData();
				}
			});
		}
	}
	
	private void initDeleteBtnListener(){
		if (deleteBtn !=null) {
			if (!"".equals(ThemeUtil.getCurrentTheme())) {
				ThemeUtil.renderButton(deleteBtn, "删除");
			}
			deleteBtn.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					// A checkbox viewer wrapped around the existing table reads the checked rows,
					// so check marks, not the table selection, decide what is deleted.
					CheckboxTableViewer ctv = new CheckboxTableViewer(tableViewer.getTable());
					Object[] selectedRows = ctv.getCheckedElements();
					if (selectedRows.length == 0) {
						MsgDialog.openInformation(null, "删除提示", "请选择要删除的记录");
						return;
					}

					if (!MsgDialog.openConfirm(deleteBtn.getShell(), "确认删除", "您确认要删除所选记录吗?")) {
						return;
					}
					try {	
						String returnMsg = initDelete(selectedRows);
						MsgDialog.openInformation(null, "删除提示", StringUtils.isEmpty(returnMsg)? "删除成功！":returnMsg);
					} catch (Exception ex) {
						ex.printStackTrace();
						MsgDialog.openInformation(null, "删除提示", "删除失败！");
					}
					// The reload runs whether initDelete returned normally or threw.
					CMViewComposite.this.initData();
				}
			});
		}
	}
	
	private void initNewBtnListener(){
		if (newBtn !=null) {
			if (!"".equals(ThemeUtil.getCurrentTheme())) {
				ThemeUtil.renderButton(newBtn, "新增");
			}
			newBtn.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					CMViewComposite.this.initNew();
					CMViewComposite.this.initData();
				}
			});
		}
	}
	
	private void initModifyBtnListener(){
		if (modifyBtn!=null) {
			if (!"".equals(ThemeUtil.getCurrentTheme())) {
				ThemeUtil.renderButton(modifyBtn, "修改");
			}
			modifyBtn.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					CheckboxTableViewer ctv= new CheckboxTableViewer(tableViewer.getTable());
					Object[] selectedRows = ctv.getCheckedElements();
					// Exactly one checked row is required; zero, or two or more, stop before
					// initModify is called.
					if (selectedRows.length==0) {
						MsgDialog.openInformation(null, "修改提示", "请选择要修改的记录!");
						return;
					}else if (selectedRows.length>1) {
						MsgDialog.openInformation(null, "修改提示", "只能选择一行进行修改!");
						return;
					}
					initModify(selectedRows);
					CMViewComposite.this.initData();
				}
			});
		}
	}
	
	private void initAllCheckColumn(){
		if (allCheckColumn !=null) {
			allCheckColumn.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					CheckboxTableViewer ctv= new CheckboxTableViewer(tableViewer.getTable());
					// Works as a toggle: if any row is unchecked, all rows become checked,
					// otherwise all become unchecked. With 3 rows and 2 checked, a click checks
					// all 3.
					if (ctv !=null && ctv.getCheckedElements().length !=table.getItemCount()) {
						ctv.setAllChecked(true);
					}else if(ctv !=null && ctv.getCheckedElements().length ==table.getItemCount()){
						ctv.setAllChecked(false);
					}
				}
			});
		}
	}
	
	public void initOperateGroup(){
		// Needs setFunctionId to have run first and operateGroup to be set by a subclass;
		// otherwise the group stays visible.
		if (readOnlyFlag && operateGroup!=null) {
			operateGroup.setVisible(false);
		}
	}
	
	protected void createComposite(Composite parent){
		
	}
	
	public void initData(){
		// Page text n gives index n when n is 1 or more, else 1: "3" gives 3, "0" gives 1.
		// Text that is not an integer throws NumberFormatException.
		int pageIndex = Integer.parseInt(pageText.getText().trim())>0?Integer.parseInt(pageText.getText().trim()):1;
		// The index goes into po before the query so that findPagerResult fetches that page. When
		// cftBaseService is null, no fetch happens and the table gets whatever result po already
		// holds.
		po.setPageIndex(pageIndex);
		if (cftBaseService!=null) {
			cftBaseService.findPagerResult(po, obj);
		}
		tableViewer.setInput(po.getResult());
		tableViewer.getTable().setBackground(tableAreaColor);
		// Fixes each row's height at 20 pixels through the MeasureItem event.
		tableViewer.getTable().addListener(SWT.MeasureItem, new Listener() {
			public void handleEvent(Event event) {
				event.height = 20;
			}
		});
		pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
		// Writes the adjusted index back, so page text "0" shows as "1" after loading.
		pageText.setText(pageIndex+"");
		// Runs after the table and labels are current, so a subclass can read the loaded po.
		fillOther();
	}
	
	public void refreshUI(int areaId){
		
	}
	
	/**
	 * Lays out seven cells in one row, aligned to the right end: size label, size spinner, unit
	 * label, summary label, previous arrow, page text and next arrow.
	 */
	protected void createPagerComponent(Composite parent) {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 7;
		Composite top = new Composite(parent, SWT.NONE);
		top.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				
			}
		});
		// With an active theme the background comes from the theme's image; otherwise a default
		// image is loaded from the plugin's icons folder.
		if (!"".equals(ThemeUtil.getCurrentTheme())) {
			top.setBackgroundImage(ThemeUtil.getImage(ImageKeyConstants.PAGE_AREA_IMAGE));
		}else{
			top.setBackgroundImage(AbstractUIPlugin.imageDescriptorFromPlugin(Activator.PLUGIN_ID, "/icons"+"/page_area_default_.jpg").createImage());
		}
		top.setLayout(gridLayout);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.END;
		top.setLayoutData(data);

		everyPageCountLabel = new Label(top, SWT.NONE);
		everyPageCountLabel.setText("每页显示");

		everyPageCountSpinner = new Spinner(top, SWT.BORDER | SWT.V_SCROLL);
		// Allows 1 to 100 rows per page; the arrows step by 1 and the page keys step by 20.
		everyPageCountSpinner.setSelection(po.getPageSize());
		everyPageCountSpinner.setMaximum(100);
		everyPageCountSpinner.setMinimum(1);
		everyPageCountSpinner.setIncrement(1);
		everyPageCountSpinner.setPageIncrement(20);
		everyPageCountSpinner.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		everyPageCountSpinner.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
				
			}

			// Applies the new page size and fetches again with the current page index, but leaves
			// pageText unchanged.
			public void focusLost(FocusEvent e) {
				po.setPageSize(Integer.parseInt(everyPageCountSpinner.getText()));
				cftBaseService.findPagerResult(po,obj);
				tableViewer.setInput(po.getResult());
				pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
			}
			
		});
		
		everyPageCountSpinner.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e){
				// Either Enter key applies the size the same way leaving the spinner does.
				if (e.keyCode==SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
					po.setPageSize(Integer.parseInt(everyPageCountSpinner.getText()));
					
					cftBaseService.findPagerResult(po,obj);
					tableViewer.setInput(po.getResult());
					pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
				}
				
			}
		});

		countLabel = new Label(top, SWT.NONE);
		countLabel.setText("条    ");

		pageLabel = new Label(top, SWT.NONE);
		// Shows zero counts until the first initData fills in the real totals.
		pageLabel.setText(String.format(labelFormat, "0","0"));

		Button prevButton = new Button(top, SWT.ARROW | SWT.LEFT);
		pageText = new Text(top, SWT.BORDER);
		pageText.setSize(30, 20);
		// Starts at "1" so that the first initData parses a valid index.
		pageText.setText("1");

		Button nextButton = new Button(top, SWT.ARROW | SWT.RIGHT);

		prevButton.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				// Previous page, floored at 1: page text "1" stays on 1.
				int pageIndex = Integer.parseInt(pageText.getText().trim())-1>0?Integer.parseInt(pageText.getText().trim())-1:1;
				po.setPageIndex(pageIndex);
				cftBaseService.findPagerResult(po,obj);
				tableViewer.setInput(po.getResult());
				pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
				// Writes the adjusted index back so the next click starts from it.
				pageText.setText(pageIndex+"");
				
			}
		});
		
		pageText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (e.keyCode==SWT.CR) {
					// Enter loads the typed page number directly; unlike the arrow buttons, this
					// path does not rewrite pageText.
					po.setPageIndex(Integer.parseInt(pageText.getText().trim()));
					cftBaseService.findPagerResult(po,obj);
					tableViewer.setInput(po.getResult());
					pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
				}
				
			}
			
		});

		nextButton.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				// Next page, capped at the page count. With 5 pages, text "3" gives 4, and text
				// "4" or "5" gives 5, because 5 is not below 5.
				int pageIndex = Integer.parseInt(pageText.getText().trim())+1<po.getPageCount()?Integer.parseInt(pageText.getText().trim())+1:po.getPageCount();
				po.setPageIndex(pageIndex);
				cftBaseService.findPagerResult(po,obj);
				tableViewer.setInput(po.getResult());
				pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
				pageText.setText(pageIndex+"");
			}
		});
	}
	
	public void setFunctionId(String functionId){
		this.functionId = functionId;
		// Asks the role service for the current operator's flag on this function; only the exact
		// string "1" sets read-only.
		String operatorId = Global.getInstance().getCurrentOperator().getId();
		String flag = roleService.getReadOnlyByFuncIdAndOperaId(operatorId, functionId);
		if ("1".equals(flag)) {
			this.readOnlyFlag = true;
		}
	}
	
	public void show(){
		// Does nothing before createPartControl has run or after the container is disposed.
		if (container!=null && !container.isDisposed()) {
			container.setVisible(true);
		}
	}
	
	public void partActivated(){
		if(StringUtils.isNotEmpty(title)){
			// Uses composite, which only a subclass assigns, to reach the shell whose title text
			// is replaced.
			composite.getShell().setText(title);
		}
		updateSynchInfo();
	}

	public void updateSynchInfo(){
		
	}
	
}
