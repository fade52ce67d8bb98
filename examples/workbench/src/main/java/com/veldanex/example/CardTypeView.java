/*
 * Lists card types in a check-box table, queries them by name, and adds, modifies or deletes them.
 * The CMViewPart base owns the fields assigned here: the service, the group, the buttons, the
 * table and the query object in obj. This class builds the widgets and fills the base class hooks
 * createComposite, initQuery, initNew, initModify and initDelete. Rows are CardType objects shown
 * by the nested label provider. New and modify both go through the nested dialog, which writes the
 * edited code and name back into the same CardType before the view saves it.
 */
package com.veldanex.example;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.veldanex.server.po.CardType;
import com.veldanex.server.service.CftCardTypeService;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.CMButton;
import org.eclipse.swt.widgets.CMDialog;
import org.eclipse.swt.widgets.CMLabel;
import org.eclipse.swt.widgets.CMTableColumn;
import org.eclipse.swt.widgets.CMText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.CMViewPart;

/**
 * The library's example: the card types (job B1) in a list view built on CMViewPart, with the
 * query, new, modify and delete buttons, the select-all column, sorting columns and the pager.
 */
public class CardTypeView extends CMViewPart {

	/**
	 * Perspective adds the view to its layout through this constant.
	 */
	public static final String ID = "cftcard.example.cardTypeView";

	private Text nameText;

	public CardTypeView() {
		// Set in the constructor, so the inherited service is in place before any hook method of
		// this instance runs.
		cftBaseService = serviceFactory.getCftCardTypeService();
	}

	@Override
	protected void createComposite(Composite parent) {
		operateGroup = new Group(parent, SWT.NONE);
		operateGroup.setText("卡类型");
		// Six columns fit the label, the text field and the four buttons on one row.
		operateGroup.setLayout(new GridLayout(6, false));
		operateGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new CMLabel(operateGroup, SWT.NONE, "名称");
		nameText = new CMText(operateGroup, SWT.BORDER, "名称的一部分");
		nameText.setLayoutData(new GridData(120, SWT.DEFAULT));
		queryBtn = new CMButton(operateGroup, SWT.PUSH, "查询");
		newBtn = new CMButton(operateGroup, SWT.PUSH, "新增");
		modifyBtn = new CMButton(operateGroup, SWT.PUSH, "修改");
		deleteBtn = new CMButton(operateGroup, SWT.PUSH, "删除");

		// SWT.CHECK puts a check box in the first column of every row, which is the column headed
		// by the select-all column below.
		tableViewer = new TableViewer(parent, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION);
		table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Column 0 carries only the check boxes, so the label provider returns empty text for it.
		allCheckColumn = new CMTableColumn(table, SWT.NONE, SWT.CENTER, false, 50, "全选");
		// Each of these columns passes a CardType property name and the view. Their order fixes
		// the label provider's indices: code 1, name 2, operator 3, create time 4.
		new CMTableColumn(table, SWT.NONE, SWT.LEFT, false, 120, "代码", po, "code", this);
		new CMTableColumn(table, SWT.NONE, SWT.LEFT, false, 160, "名称", po, "name", this);
		new CMTableColumn(table, SWT.NONE, SWT.LEFT, false, 100, "操作员", po, "operator", this);
		new CMTableColumn(table, SWT.NONE, SWT.LEFT, false, 160, "创建时间", po, "createTime", this);
		// Any array or collection set as the viewer's input becomes its rows.
		tableViewer.setContentProvider(ArrayContentProvider.getInstance());
		tableViewer.setLabelProvider(new CardTypeLabelProvider());
	}

	@Override
	protected void initQuery() {
		CardType query = new CardType();
		// Only the name is filled, and the code and other fields stay null. The query object is
		// left in the inherited obj field for the base class to run.
		query.setName(nameText.getText());
		obj = query;
	}

	@Override
	protected void initNew() {
		// A fresh CardType has a null id, so the dialog takes the new title.
		CardTypeDialog dialog = new CardTypeDialog(getSite().getShell(), new CardType());
		if (dialog.open() == CMDialog.OK) {
			// Operator and creation time are set only for new rows. A modify keeps the values
			// already stored.
			dialog.cardType.setOperator("admin");
			// The 19-character text fits the CREATE_TIME column of length 20.
			dialog.cardType.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			((CftCardTypeService) cftBaseService).saveCardType(dialog.cardType);
		}
	}

	@Override
	protected void initModify(Object[] selectedRows) {
		// Only the first selected row is edited. The dialog writes into that row's object only in
		// okPressed, so Cancel leaves the object unchanged.
		CardTypeDialog dialog = new CardTypeDialog(getSite().getShell(), (CardType) selectedRows[0]);
		if (dialog.open() == CMDialog.OK) {
			((CftCardTypeService) cftBaseService).saveCardType(dialog.cardType);
		}
	}

	@Override
	protected String initDelete(Object[] selectedRows) {
		// Rows are removed one service call at a time, and the empty string is handed back to the
		// base class.
		for (Object row : selectedRows) {
			cftBaseService.remove(row);
		}
		return "";
	}

	private static class CardTypeLabelProvider extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			CardType type = (CardType) element;
			// The indices follow the columns built in createComposite. Index 0 is the check-box
			// column and falls to the default empty text.
			switch (columnIndex) {
			case 1: return type.getCode();
			case 2: return type.getName();
			case 3: return type.getOperator();
			case 4: return type.getCreateTime();
			default: return "";
			}
		}
	}

	/** New or modify: code and name of one card type, on the CMDialog base. */
	private static class CardTypeDialog extends CMDialog {
		/**
		 * The same object the caller passed in: okPressed writes into it, and the view then saves
		 * it.
		 */
		private final CardType cardType;
		private Text codeText;
		private Text typeNameText;

		CardTypeDialog(Shell parentShell, CardType cardType) {
			super(parentShell);
			this.cardType = cardType;
		}

		@Override
		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			// A null id means the object was never saved, so the title reads as new.
			newShell.setText(cardType.getId() == null ? "新增卡类型" : "修改卡类型");
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			Composite area = (Composite) super.createDialogArea(parent);
			area.setLayout(new GridLayout(2, false));
			new CMLabel(area, SWT.NONE, "代码");
			codeText = new CMText(area, SWT.BORDER, "MT_VIRTUAL, MT_MAGNETIC, ...");
			codeText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// Null fields are shown as empty text, because SWT's Text.setText rejects null.
			codeText.setText(cardType.getCode() == null ? "" : cardType.getCode());
			new CMLabel(area, SWT.NONE, "名称");
			typeNameText = new CMText(area, SWT.BORDER);
			typeNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			typeNameText.setText(cardType.getName() == null ? "" : cardType.getName());
			return area;
		}

		@Override
		protected void okPressed() {
			// Values are trimmed and copied before super.okPressed closes the dialog with OK, so
			// the caller reads them after open returns.
			cardType.setCode(codeText.getText().trim());
			cardType.setName(typeNameText.getText().trim());
			super.okPressed();
		}

		@Override
		protected Point getInitialSize() {
			return new Point(360, 180);
		}
	}
}
