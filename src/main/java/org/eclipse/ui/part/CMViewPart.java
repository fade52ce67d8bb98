/*
 * A base Eclipse view that subclasses fill in to get a standard list screen: a paged table with
 * optional query, delete, new and modify buttons and a select-all column. createPartControl builds
 * a root container and lets the subclass add its widgets through createComposite. It then adds the
 * pager row, wires listeners only for the buttons and column the subclass created, and runs
 * initQuery and initData for the first load. Every load goes through the shared PageObject po: the
 * page index and size are set on it, findPagerResult(po, obj) is called, and po's result and
 * totals are copied into tableViewer and the pager label.
 */
package org.eclipse.ui.part;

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
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.CMButton;
import org.eclipse.swt.widgets.CMTableColumn;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * 系统自定义的View，重写该类批量设置控件
 *
 */
public class CMViewPart extends ViewPart{

	/**
	 * Background given to the table on every initData call.
	 */
	protected Color tableAreaColor = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);

	protected Color controlColor = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
	
	/**
	 * Root composite of the view; show() makes it visible again and its disposal triggers
	 * recursionDisposeColor.
	 */
	private Composite container;
	
	/**
	 * When non-empty, partActivated copies it into the shell's title.
	 */
	protected String title;
	
	protected Composite composite;
	
	/**
	 * Subclasses assign this; while it is null initData skips the query and shows whatever result
	 * po already holds.
	 */
	protected CftBaseService cftBaseService;
	
	protected CftRoleService roleService;
	
	protected ServiceFactory serviceFactory;
	
	protected TableViewer tableViewer;
	
	/**
	 * Shared paging state: page index and page size go in, and after a query it supplies the
	 * result list, total size and page count.
	 */
	protected PageObject po;
	
	/**
	 * Holds the current page number as text; initData and both arrow buttons parse it with
	 * Integer.parseInt, so it must stay numeric.
	 */
	private Text pageText;//页数
	
	private Label everyPageCountLabel;//每页显示标签
	
	private Spinner everyPageCountSpinner;//每页显示
	
	private Label countLabel;//条标签
	
	private Label pageLabel;//页数
	
	/**
	 * First placeholder is the total record count, second the page count; 45 records in 5 pages
	 * gives "共45条记录    5页      ".
	 */
	private String labelFormat="共%s条记录    %s页      ";
	
	/**
	 * Query criteria passed unchanged as the second argument of every findPagerResult call.
	 */
	protected Object obj;
	
	protected Table table;
	
	/**
	 * A subclass creates whichever of these buttons it needs in createComposite; createPartControl
	 * wires a listener only to those that are non-null.
	 */
	protected CMButton queryBtn;
	
	protected CMButton deleteBtn;
	
	protected CMButton newBtn;
	
	protected CMButton modifyBtn;
	
	protected CMTableColumn allCheckColumn;
	
	protected String functionId;
	
	protected Group operateGroup;
	
	/**
	 * False by default; only setFunctionId sets it to true, and nothing shown sets it back.
	 */
	protected boolean readOnlyFlag;
	
	
	protected int  red  =  0x00A3;
	protected int  green=0x000D;
	protected int  blue =  0x000d;
	
	GridData gd = new GridData(48,25);

	/**
	 * cftBaseService is left null here, so each subclass supplies its own.
	 */
	public CMViewPart() {
		serviceFactory = ServiceFactory.getInstance();
		roleService = serviceFactory.getCftRoleService();
		po = new PageObject();
		readOnlyFlag = false;//默认为为可写
	}

	@Override
	public void createPartControl(Composite parent) {
		// Scrolls horizontally; everything else in the view is built inside this composite.
		container = new Composite(parent, SWT.H_SCROLL);
		container.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				recursionDisposeColor(container);
			}
		});
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		container.setLayout(gridLayout);
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL|GridData.FILL_VERTICAL));
		container.setBackground(ThemeUtil.BG_COLOR_VIEW);		
		// Forces every child to paint with the container's theme background.
		container.setBackgroundMode(SWT.INHERIT_FORCE);
		
		// Subclass widgets come first so the pager row sits below them, and both must exist before
		// initData, which reads pageText and writes pageLabel.
		createComposite(container);
		createPagerComponent(container);
		// These controls exist only if createComposite created them.
		if(null!=queryBtn){
			initQueryBtnListener();
		}
		if(null!=deleteBtn){
			initDeleteBtnListener();
		}
		if(null!=newBtn){
			initNewBtnListener();
		}
		if(null!=modifyBtn){
			initModifyBtnListener();
		}
		if(null!=allCheckColumn){
			initAllCheckColumn();
		}
		
		// initQuery runs first so its criteria are in place; pageText starts at "1", so the first
		// page is loaded.
		initQuery();
		initData();
		
		// Runs last so the input colours also reach the widgets built by createComposite.
		ThemeUtil.setInputWidgetBgColor(parent);
	}
	
	/**
	 * Empty hook run before each reload triggered by the query button and at startup.
	 */
	protected void initQuery() {		
	}

	/**
	 * 删除
	 */
	protected String initDelete(Object[] selectedRows) {
		// Whatever message is returned is shown after deleting; an empty string shows the default
		// success text, and a thrown exception shows the failure text.
		return "";
	}
	
	/**
	 * 修改
	 */
	protected void initModify(Object[] selectedRows) {
		
	}
	
	/**
	 * 新增
	 */
	protected void initNew() {
		
	}

	/**
	 * 获取其它数据
	 */
	protected void fillOther() {
		
	}
	
	/**
	 * A query reloads the page currently in pageText with the criteria that initQuery prepares.
	 */
	private void initQueryBtnListener(){
		if(null!=queryBtn){
			queryBtn.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					initQuery();
					initData();
				}
			});
		}
	}
	
	private void initDeleteBtnListener(){
		if(null!=deleteBtn){
			deleteBtn.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					//选择要删除的记录
					CheckboxTableViewer ctv = new CheckboxTableViewer(tableViewer.getTable());
					// Wrapping the existing table in a CheckboxTableViewer gives the model objects
					// of the checked rows.
					Object[] selectedRows = ctv.getCheckedElements();
					if(selectedRows.length==0){
						MsgDialog.openInformation(null,"删除提示","请选择要删除的记录");
						return;
					}
					
					// Nothing is deleted unless the user confirms.
					boolean confirmResult = MsgDialog.openConfirm(deleteBtn.getShell(), "确认删除", "您确认要删除所选记录吗?");	
					if(!confirmResult){
						return;
					}
					// Exceptions from initDelete are caught here, so the table is reloaded below
					// whether the delete succeeded or failed.
					try {
						String returnMsg = initDelete(selectedRows);
						MsgDialog.openInformation(null, "删除提示", StringUtils.isEmpty(returnMsg)?"删除成功！":returnMsg);

					} catch (Exception ex) {
						ex.printStackTrace();
						MsgDialog.openInformation(null, "删除提示", "删除失败！");
					}
					CMViewPart.this.initData();
				}
			});
		}
	}
	
	private void initNewBtnListener(){
		if(null!=newBtn){
			newBtn.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					initNew();
					CMViewPart.this.initData();
				}
			});
		}
	}
	
	private void initModifyBtnListener(){
		if(null!=modifyBtn){
			modifyBtn.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseDown(MouseEvent e) {
					//选择要修改的记录
					CheckboxTableViewer ctv = new CheckboxTableViewer(tableViewer.getTable());
					Object[] selectedRows = ctv.getCheckedElements();
					if(selectedRows.length==0){
						MsgDialog.openInformation(null,"修改提示","请选择要修改的记录!");
						return;
					}
					
					// Together with the empty check, this ensures initModify always receives
					// exactly one row.
					if(selectedRows.length>1){
						MsgDialog.openInformation(null,"修改提示","只能选择一行进行修改!");
						return;
					}
					initModify(selectedRows);
					CMViewPart.this.initData();
				}
			});
		}
	}
	
	private void initAllCheckColumn(){
		if(null!=allCheckColumn){
			allCheckColumn.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					//全选或取消全选
					CheckboxTableViewer ctv = new CheckboxTableViewer(tableViewer.getTable());
					// Toggles the check state: with 3 of 5 rows checked all 5 become checked; with
					// 5 of 5 checked all are cleared.
					if(ctv!=null&&ctv.getCheckedElements().length!=table.getItemCount()){
						ctv.setAllChecked(true);
					}else if(ctv!=null&&ctv.getCheckedElements().length==table.getItemCount()){
						ctv.setAllChecked(false);
					}
				}
			});
		}
	}
	
	/**
	 * Acts only when readOnlyFlag is set, so it must run after setFunctionId and after
	 * operateGroup has been created.
	 */
	public void initOperateGroup(){
		//操作权限 如果是只读则隐藏数据操作组件
		if(readOnlyFlag){
			if(operateGroup!=null){
				operateGroup.setVisible(false);
			}
		}
	}


	/**
	 * Hook where subclasses build their widgets; it must assign tableViewer, and table as well
	 * when allCheckColumn is used, since its toggle compares against table.getItemCount().
	 */
	protected void createComposite(Composite parent){
		
	}

	public void initData(){
		// Reloads the page in the page text, but never below 1: text "3" gives 3, "0" gives 1.
		// Non-numeric text throws NumberFormatException. The result is written back to pageText
		// below.
		int pageIndex = Integer.parseInt(pageText.getText().trim())>0?Integer.parseInt(pageText.getText().trim()):1;
		// The page size already in po is kept; only the index changes.
		po.setPageIndex(pageIndex);
		if(null!=cftBaseService){
			cftBaseService.findPagerResult(po, obj);
		}
		// The viewer gets po's result even when no service ran the query.
		tableViewer.setInput(po.getResult());
		tableViewer.getTable().setBackground(tableAreaColor);
		// Fixes every table row at 20 pixels high.
		tableViewer.getTable().addListener (SWT.MeasureItem, new Listener() {
			public void handleEvent (Event event) {
			      event.height = 20;
			}
		});
		
		pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
		pageText.setText(pageIndex+"");
		
		// Runs after the reload so subclasses see the fresh contents of po.
		fillOther();
	}
	
	public void refreshUI(int areaId) {
	}

	/**
	 * Builds a right-aligned row of seven widgets in one grid row: label, page-size spinner,
	 * label, totals label, previous arrow, page box, next arrow.
	 */
	protected void createPagerComponent(Composite parent) {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 7;

		Composite top = new Composite(parent, SWT.NONE);
		
		//每页记录数配置条
		top.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
			}
		});
		//改变背景
		if(!"".equals(ThemeUtil.getCurrentTheme())){
			top.setBackgroundImage(ThemeUtil.getImage(ImageKeyConstants.PAGE_AREA_IMAGE));
		}else{
			top.setBackgroundImage(AbstractUIPlugin.imageDescriptorFromPlugin(Activator.PLUGIN_ID, "/icons/page_area_default_.jpg").createImage());
		}
		top.setLayout(gridLayout);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.END;
		top.setLayoutData(data);
		
		everyPageCountLabel = new Label(top,SWT.NONE);
		everyPageCountLabel.setText("每页显示");
		
		everyPageCountSpinner = new Spinner(top,SWT.VERTICAL|SWT.BORDER);
		everyPageCountSpinner.setSelection(po.getPageSize());
		everyPageCountSpinner.setMaximum(100);
		everyPageCountSpinner.setMinimum(1);
		everyPageCountSpinner.setIncrement(1);
		everyPageCountSpinner.setPageIncrement(20);
		everyPageCountSpinner.setLayoutData(new GridData(SWT.FILL, 2, true, false));
		everyPageCountSpinner.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// Applies the new page size and requeries at the current page index; pageText is
				// left unchanged.
				po.setPageSize(Integer.parseInt(everyPageCountSpinner.getText()));
				cftBaseService.findPagerResult(po, obj);
				tableViewer.setInput(po.getResult());
				pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				
			}
		});
		
		everyPageCountSpinner.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Enter in the spinner applies the size the same way focus loss does.
				if(e.keyCode==SWT.CR||e.keyCode==SWT.KEYPAD_CR){
					po.setPageSize(Integer.parseInt(everyPageCountSpinner.getText()));
					cftBaseService.findPagerResult(po, obj);
					tableViewer.setInput(po.getResult());
					pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
				}
			}
		});
		
		countLabel = new Label(top,SWT.NONE);
		countLabel.setText("条    ");
		
		pageLabel = new Label(top,SWT.NONE);
		pageLabel.setText(String.format(labelFormat, "0","0"));
		
		Button previousButton = new Button(top,SWT.ARROW|SWT.LEFT);
		
		pageText = new Text(top,SWT.BORDER);
		pageText.setSize(30, 20);
		pageText.setText("1");
		
		Button nextButton = new Button(top,SWT.ARROW|SWT.RIGHT);
		
		previousButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				// Steps back one page but not below 1: "3" gives 2, and "1" stays 1 because 0 is
				// not greater than 0.
				int pageIndex = Integer.parseInt(pageText.getText().trim())-1 > 0
				?Integer.parseInt(pageText.getText().trim())-1:1;
				po.setPageIndex(pageIndex);
				cftBaseService.findPagerResult(po,obj);
				tableViewer.setInput(po.getResult());
				pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
				pageText.setText(pageIndex+"");
			}
		});
		
		pageText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if(e.keyCode==SWT.CR){
					// Enter loads the typed page number as entered; unlike the arrows, this
					// handler does not rewrite pageText.
					po.setPageIndex(Integer.parseInt(pageText.getText().trim()));
					cftBaseService.findPagerResult(po,obj);
					tableViewer.setInput(po.getResult());
					pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
				}
			}
		});
		
		nextButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				// Steps forward but stops at the page count: with 5 pages, "3" gives 4, "4" gives
				// 5 and "5" stays 5.
				int pageIndex = Integer.parseInt(pageText.getText().trim())+1<po.getPageCount()?Integer.parseInt(pageText.getText().trim())+1:po.getPageCount();
				po.setPageIndex(pageIndex);
				cftBaseService.findPagerResult(po,obj); 
				tableViewer.setInput(po.getResult());
				pageLabel.setText(String.format(labelFormat, po.getTotalSize(),po.getPageCount()));
				pageText.setText(pageIndex+"");
			}
		});		
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
		//是否有配置 1：只读 0：可写
		String operatorId = Global.getInstance().getCurrentOperator().getId();
		// Looks up the read-only setting for the current operator's id and this function id.
		String flag = roleService.getReadOnlyByFuncIdAndOperaId(operatorId, functionId);
		// Only "1" marks the view read-only; any other value, null included, leaves the flag
		// unchanged.
		if("1".equals(flag)){
			readOnlyFlag = true;
		}
	}
	
	
	
	@Override
	public void setFocus() {
		
	}
	
	public void show() {
		// Does nothing before createPartControl has run or after the container is disposed.
		if (container != null && !container.isDisposed()) {
			container.setVisible(true);
		}
	}

	@Override
	public void dispose() {
		getViewSite();
		
		super.dispose();
	}
	
	
	
	/**
	 * 释放颜色对象
	 * */
	private void recursionDisposeColor(Composite parent){
		// Walks the tree depth-first, disposing the image and foreground held by each Button and
		// recursing into nested Composites; Buttons are not descended into and other controls are
		// left alone.
		if(parent.isDisposed()){
			return;
		}
		for (Control control : parent.getChildren()) {
			if(control instanceof Button){
				if(((Button)control).getImage()!=null){
					((Button)control).getImage().dispose();
				}
				if(((Button)control).getForeground()!=null){
					((Button)control).getForeground().dispose();
				}
			}else if(control instanceof Composite){
				recursionDisposeColor((Composite)control);
			}
		}
	}
	
	public void partActivated(){
		// composite must already be set whenever title is non-empty, because its shell receives
		// the title.
		if(StringUtils.isNotEmpty(title)){
			composite.getShell().setText(title);
		}
		updateSynchInfo();
	}
	
	/**
	 * Empty hook run on every partActivated call.
	 */
	public void updateSynchInfo(){

	}
}
