/*
 * Exercises the UI library's widgets against a real SWT Display and a seeded database:
 * value-driven combos, the cascading type picker, the type popup menu, the card swipe field and
 * its proposals, the table label and click helpers, and the timed toast. Each test gets a fresh
 * shell from openShell that closeShell disposes, so no widget outlives its test. Events are fired
 * with notifyListeners or by calling a listener directly, which runs the same handlers a user
 * would without an event loop; only the toast test pumps the display itself.
 */
package com.veldanex.server.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.CMCombo;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.ComboItem;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MoreCMCombo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.SwipeCardModule;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.common.ComboItemList;
import com.veldanex.server.common.MenuCreator;
import com.veldanex.server.common.MouseAdapterForTable;
import com.veldanex.server.common.Popup;
import com.veldanex.server.po.Card;
import com.veldanex.server.po.CardType;
import com.veldanex.server.po.CommondityType;
import com.veldanex.server.provider.ArrayListTableLabelProvider;
import com.veldanex.server.provider.CardContentProposalProvider;
import com.veldanex.server.provider.SwipCardCallBack;
import com.veldanex.server.service.CommondityTypeService;
import com.veldanex.server.service.ServiceFactory;

/**
 * The UI library's jobs that need SWT and the database but no workbench (I4, I5, I7, I8), on a
 * Display under Xvfb. The themed parts (ThemeUtil needs a running workbench) are checked in the
 * example workbench.
 */
public class UiLibraryTest {

	/**
	 * Parent for every widget a test creates; disposing it after each test also disposes those
	 * children.
	 */
	private Shell shell;

	@Before
	public void openShell() {
		// Display.getDefault creates the display on the first call and returns the same one
		// afterwards, so later tests reuse it.
		shell = new Shell(Display.getDefault());
		shell.setLayout(new GridLayout());
	}

	@After
	public void closeShell() {
		shell.dispose();
	}

	/**
	 * Saves a new type under parent and returns it; a null parent gets the empty parent id, which
	 * is how roots are fetched with getTypeArrayByParTypeId("").
	 */
	private static CommondityType type(CommondityTypeService service, String name, CommondityType parent, int level) {
		CommondityType type = new CommondityType();
		type.setName(name);
		type.setParTypeId(parent == null ? "" : parent.getId());
		type.setLevel(level);
		service.saveCommondityType(type);
		return type;
	}

	/**
	 * Only visible children are read, so levels the picker has hidden do not show up; every child
	 * is cast to Combo.
	 */
	private static String[] texts(MoreCMCombo more) {
		List<String> texts = new ArrayList<String>();
		for (Control combo : more.getChildren()) {
			if (combo.getVisible()) {
				texts.add(((Combo) combo).getText());
			}
		}
		return texts.toArray(new String[0]);
	}

	/**
	 * Throwing AssertionError instead of returning null makes a missing menu entry fail the test
	 * with its text named.
	 */
	private static MenuItem item(Menu menu, String text) {
		for (MenuItem item : menu.getItems()) {
			if (text.equals(item.getText())) {
				return item;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** I4: combos from the database and the code lists select by value; the type picker and the type menu. */
	@Test
	public void combosTypePickerAndTypeMenu() throws Exception {
		ServiceFactory factory = TestPlatform.seededServices();
		// The seeded magnetic card type gives a real id and name to match against the combo's
		// items.
		CardType magnetic = factory.getCftCardTypeService().getCardTypeByCode("MT_MAGNETIC");
		CMCombo mediums = new CMCombo(shell, SWT.READ_ONLY, ComboItemList.getCardMediums(), false);
		assertEquals("请选择", mediums.getText());
		mediums.setValue(magnetic.getId());
		assertEquals(magnetic.getName(), mediums.getText());
		assertEquals(magnetic.getId(), mediums.getComboItem().getValue());
		// a value that matches no item shows none, with or without an item found before
		new CMCombo(shell, SWT.READ_ONLY, ComboItemList.getCardMediums(), false).setValue("no such id");
		// This combo still holds the magnetic item from the last setValue, so the unknown value
		// must clear it.
		mediums.setValue("no such id");
		assertEquals("", mediums.getText());
		assertNull(mediums.getComboItem());
		CMCombo sex = new CMCombo(shell, SWT.READ_ONLY, ComboItemList.getSex(), false);
		sex.selectValue("0");
		assertEquals("女", sex.getText());
		assertEquals("0", sex.getComboItem().getValue());
		CMCombo none = new CMCombo(shell, SWT.READ_ONLY, ComboItemList.getNoneItem(), false);
		none.selectValue("");
		assertEquals("", none.getComboItem().getValue());

		CommondityTypeService types = factory.getCommondityTypeService();
		// The first root type heads the chain built below: root, second, third, fourth, with leaf
		// a second-level sibling that has no children.
		CommondityType root = types.getTypeArrayByParTypeId("")[0];
		CommondityType second = type(types, "二级", root, 2);
		CommondityType leaf = type(types, "二级叶", root, 2);
		CommondityType third = type(types, "三级", second, 3);
		CommondityType fourth = type(types, "四级", third, 4);
		MoreCMCombo more = new MoreCMCombo(shell, SWT.NONE);
		more.setValue(fourth.getId());
		assertEquals(fourth.getId(), more.getValue());
		// Setting the deepest id fills one combo per level, top to bottom.
		assertArrayEquals(new String[] { root.getName(), "二级", "三级", "四级" }, texts(more));
		more.setValue(leaf.getId());
		assertArrayEquals(new String[] { root.getName(), "二级叶" }, texts(more));
		more.setValue(second.getId());
		// A type that has children gets one more visible combo, left at its initial text.
		assertArrayEquals(new String[] { root.getName(), "二级", "请选择" }, texts(more));
		// the user picks the third level, then clicks the first combo again
		CMCombo level3 = (CMCombo) more.getChildren()[2];
		level3.select(Arrays.asList(level3.getItems()).indexOf("三级"));
		// SWT's select does not fire Selection, so the event is sent by hand to run the picker's
		// handler.
		level3.notifyListeners(SWT.Selection, new Event());
		assertEquals(third.getId(), more.getValue());
		// Third has a child, so the fourth-level combo becomes visible.
		assertTrue(more.getChildren()[3].getVisible());
		// A mouse press on the top combo resets the picker, and its value becomes empty.
		more.getChildren()[0].notifyListeners(SWT.MouseDown, new Event());
		assertEquals("", more.getValue());

		Text text = new Text(shell, SWT.BORDER);
		Menu menu = MenuCreator.createPopupMenu(text, CommondityType.class, true);
		// One item per root type plus two more; item 0 clears the field, as checked below.
		assertEquals(2 + types.getTypeArrayByParTypeId("").length, menu.getItemCount());
		item(item(menu, root.getName()).getMenu(), "二级叶").notifyListeners(SWT.Selection, new Event());
		assertEquals("二级叶", text.getText());
		// a type with children is chosen from the top of its own submenu
		item(item(menu, root.getName()).getMenu(), root.getName()).notifyListeners(SWT.Selection, new Event());
		assertEquals(root.getName(), text.getText());
		menu.getItem(0).notifyListeners(SWT.Selection, new Event());
		assertEquals("", text.getText());
	}

	/** I5: a typed or swiped card is looked up and handed on; a bad track does not lock the field. */
	@Test
	public void swipeOrTypeACard() throws Exception {
		ServiceFactory factory = TestPlatform.seededServices();
		List<String> cardNos = factory.getCftCardInfoService().getAllCardNo(null, 10);
		String cardNo = cardNos.get(0);
		Card card = factory.getCftCardInfoService().getCardByNum(cardNo);
		// Setting the expiry to today's yyyy-MM-dd and saving it makes the lookup see the card on
		// its last valid day.
		card.setExpireDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		factory.getCftCardInfoService().saveOrUpdate(card);

		final List<String> handed = new ArrayList<String>();
		SwipeCardModule module = new SwipeCardModule(shell);
		module.addCallBack(new SwipCardCallBack() {
			public void doBusiness(String no) {
				handed.add(no);
			}
		});
		// The module's first child is the text field whose listeners do the work.
		Text field = (Text) module.getChildren()[0];
		// typed, on its last valid day
		module.setText(cardNo);
		// Losing focus triggers the lookup, and the callback receives the card number exactly
		// once.
		field.notifyListeners(SWT.FocusOut, new Event());
		assertEquals(Arrays.asList(cardNo), handed);

		// a track that is not "=card;merchant;cipher=" is dropped, and typing goes on
		module.setText("");
		// Inserting one character at a time mimics a reader's keystrokes, so the track parser sees
		// each one.
		for (char c : "=12=".toCharArray()) {
			field.insert(String.valueOf(c));
		}
		field.insert("9");
		assertEquals("9", module.getText());

		// a swiped track: the cipher is the merchant number XOR the last three card digits reversed
		module.setText("");
		// Worked example: a card ending in 321 reverses to 123, 123 ^ 123 is 0, and padding makes
		// the cipher "000", giving the track "=card;123;000=".
		String reversed = new StringBuilder(cardNo.substring(cardNo.length() - 3)).reverse().toString();
		String cipher = String.valueOf(Integer.parseInt(reversed) ^ 123);
		// Left-pads to three digits: "0" becomes "0000".substring(1), which is "000".
		cipher = ("000" + cipher).substring(cipher.length());
		for (char c : ("=" + cardNo + ";123;" + cipher + "=").toCharArray()) {
			field.insert(String.valueOf(c));
		}
		assertEquals(cardNo, module.getText());

		IContentProposal[] proposals = new CardContentProposalProvider(new java.util.HashMap<String, String>())
				.getProposals(cardNo.substring(0, 5), 0);
		// The first five digits of the first number must match every number in the list, and
		// nothing else, for the counts to agree.
		assertEquals(cardNos.size(), proposals.length);
		assertEquals(0, new CardContentProposalProvider(new java.util.HashMap<String, String>())
				.getProposals("no such card", 0).length);
	}

	/** I7: the table helpers label the status column and check the clicked row. */
	@Test
	public void tableHelpers() {
		Table table = new Table(shell, SWT.CHECK | SWT.FULL_SELECTION);
		CheckboxTableViewer viewer = new CheckboxTableViewer(table);
		// Twelve columns, because the label provider reads the status from column 11.
		for (int i = 0; i < 12; i++) {
			new TableColumn(table, SWT.NONE).setWidth(40);
		}
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new ArrayListTableLabelProvider());
		List<String[]> rows = new ArrayList<String[]>();
		for (String status : new String[] { "0", "1", "2", "9" }) {
			String[] row = new String[12];
			Arrays.fill(row, "x" + status);
			row[11] = status;
			rows.add(row);
		}
		viewer.setInput(rows);
		assertEquals("已点菜", table.getItem(0).getText(11));
		assertEquals("已上菜", table.getItem(1).getText(11));
		assertEquals("已退菜", table.getItem(2).getText(11));
		// An unknown status is shown as it stands, and the other columns show their raw text.
		assertEquals("9", table.getItem(3).getText(11));
		assertEquals("x9", table.getItem(3).getText(3));

		// The shell must be open, sized and laid out so getBounds returns real cell geometry for
		// the synthetic click.
		shell.setSize(600, 300);
		shell.open();
		shell.layout(true, true);
		table.setSelection(2);
		Rectangle cell = table.getItem(2).getBounds(3);
		MouseAdapterForTable adapter = new MouseAdapterForTable(viewer);
		Event click = new Event();
		click.widget = table;
		click.button = 1;
		// Two pixels inside row 2, column 3, so the adapter's hit test lands on that row.
		click.x = cell.x + 2;
		click.y = cell.y + 2;
		adapter.mouseDown(new MouseEvent(click));
		assertArrayEquals(new Object[] { rows.get(2) }, viewer.getCheckedElements());
		// The same click again unchecks the row, so each click toggles.
		adapter.mouseDown(new MouseEvent(click));
		assertEquals(0, viewer.getCheckedElements().length);
	}

	/** I8: the toast shows, stays 5 s, goes, and its thread ends. */
	@Test
	public void toastAppearsAndGoes() throws Exception {
		Display display = Display.getDefault();
		// Constructing the popup already shows its shell, which is found below by its 180-pixel
		// width.
		Popup popup = new Popup("充值成功");
		Shell toast = null;
		for (Shell s : display.getShells()) {
			// If no shell matches, toast stays null and the next assertion ends the test with an
			// exception.
			if (s.getSize().x == 180 && s != shell) {
				toast = s;
			}
		}
		assertTrue(toast.isVisible());
		long start = System.currentTimeMillis();
		popup.start();
		// This thread owns the display, so it has to dispatch events for the toast to be disposed;
		// the 10 s cap keeps the test from hanging.
		while (!toast.isDisposed() && System.currentTimeMillis() < start + 10000) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		assertTrue(toast.isDisposed());
		// At least 5000 ms must pass between start and disposal.
		assertTrue(System.currentTimeMillis() - start >= 5000);
		// Waits up to 1 s for the popup thread to end after its shell is gone.
		popup.join(1000);
		assertFalse(popup.isAlive());
	}
}
