/*
 * Adds an image-upload area directly to the parent composite: a tab folder with one tab per label,
 * a read-only path field, a select button and an upload button. The select button opens a file
 * dialog and writes the chosen path into the field. When a theme is set, both buttons show theme
 * images that change on mouse hover instead of text captions. The parent is expected to lay these
 * out in three columns, since the tab folder spans three.
 */
package org.eclipse.swt.widgets;

import com.veldanex.server.util.ImageKeyConstants;
import com.veldanex.server.util.ThemeUtil;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;

public class UploadImagesComposite extends Composite {

	private TabFolder tabFolder;
	private FileDialog fileDialog;
	private Text imageFileText;
	private Button imageFileButton;
	private Button upLoadButton;

	public UploadImagesComposite(Composite parent, int imageHeight,
			String... labels) {
		// Composite() is package-private in SWT and fails under OSGi (split package). The widgets
		// below go into parent; this composite stays empty and out of parent's layout.
		super(parent, SWT.NONE);
		GridData excluded = new GridData();
		excluded.exclude = true;
		setLayoutData(excluded);
		GridLayout folderGridLayout = new GridLayout();
		folderGridLayout.numColumns = 3;
		// The tab folder spans all three columns, so the path field and the two buttons fall on
		// the next row beneath it.
		tabFolder = new TabFolder(parent, SWT.NONE);
		tabFolder.setLayout(folderGridLayout);
		GridData tabFolderGd = new GridData();
		tabFolderGd.horizontalSpan = 3;
		tabFolder.setLayoutData(tabFolderGd);

		for (String label : labels) {
			TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
			tabItem.setText(label);

			// Each tab adds a label to the folder whose height hint reserves imageHeight pixels.
			Label tempLabel = new Label(tabFolder, SWT.NONE);
			GridData tempGd = new GridData();
			tempGd.heightHint = imageHeight;
			tempLabel.setLayoutData(tempGd);
		}

		fileDialog = new FileDialog(parent.getShell());
		fileDialog.setText("文件保存路径");
		fileDialog
				.setFilterExtensions(new String[] { "*.gif", "*.jpg", "*.*" });

		// The field fills the row's spare width, and all three row widgets align to the bottom of
		// their cells.
		GridData imgGridData = new GridData(GridData.FILL_HORIZONTAL
				| GridData.VERTICAL_ALIGN_END);
		imageFileText = new Text(parent, SWT.BORDER);
		imageFileText.setEditable(false);
		imageFileText.setLayoutData(imgGridData);

		imageFileButton = new Button(parent, SWT.NONE);
		imgGridData = new GridData(GridData.VERTICAL_ALIGN_END);
		imageFileButton.setLayoutData(imgGridData);
		// An empty theme name means plain text buttons; any other theme uses fixed 48x25 image
		// buttons.
		if ("".equals(ThemeUtil.getCurrentTheme())) {
			imageFileButton.setText("选择");
		} else {
			imgGridData.widthHint = 48;
			imgGridData.heightHint = 25;
			imageFileButton.setImage(ThemeUtil.getImage(ImageKeyConstants.BTN_SELECT));
			// Entering the button swaps in the focus image and leaving restores the normal one.
			imageFileButton.addMouseTrackListener(new MouseTrackAdapter() {
				public void mouseEnter(MouseEvent e) {
					imageFileButton.setImage(ThemeUtil
							.getImage(ImageKeyConstants.BTN_SELECT_FOCUS));
				}

				public void mouseExit(MouseEvent e) {
					imageFileButton.setImage(ThemeUtil.getImage(ImageKeyConstants.BTN_SELECT));
				}
			});
		}
		imageFileButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// The dialog starts in "C:/" on each open, not in the last folder used.
				fileDialog.setFilterPath("C:/");

				String saveFile = fileDialog.open();
				// A cancelled dialog returns no path, so the field keeps its previous value.
				if (StringUtils.isNotEmpty(saveFile)) {
					File imageFile = new File(saveFile);
					imageFileText.setText(imageFile.getPath());
				}
			}
		});

		upLoadButton = new Button(parent, SWT.NONE);
		imgGridData = new GridData(GridData.VERTICAL_ALIGN_END);
		upLoadButton.setLayoutData(imgGridData);
		// The same theme check as for the select button decides between a text caption and 48x25
		// hover images.
		if ("".equals(ThemeUtil.getCurrentTheme())) {
			upLoadButton.setText("上传");
		} else {
			imgGridData.widthHint = 48;
			imgGridData.heightHint = 25;
			upLoadButton.setImage(ThemeUtil.getImage(ImageKeyConstants.BTN_UPLOAD));
			upLoadButton.addMouseTrackListener(new MouseTrackAdapter() {
				public void mouseEnter(MouseEvent e) {
					upLoadButton.setImage(ThemeUtil
							.getImage(ImageKeyConstants.BTN_UPLOAD_FOCUS));
				}

				public void mouseExit(MouseEvent e) {
					upLoadButton.setImage(ThemeUtil.getImage(ImageKeyConstants.BTN_UPLOAD));
				}
			});
		}
	}

}
