package org.eclipse.jface.dialogs;

import com.veldanex.server.util.ThemeUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * MessageDialog with Chinese button labels, a themed background and buttons, and a fixed size
 * centred on the display.
 */
public class MsgDialog extends MessageDialog {

    private final static String OK_LABEL = "确定";
    private final static String CANCEL_LABEL = "取消";
    private final static String YES_LABEL = "是";
    private final static String NO_LABEL = "否";
    
    /**
     * Default size in pixels. openWithSize overrides both before the shell is configured.
     */
    private int width = 400;
    private int height = 150;
    
    public MsgDialog(Shell parentShell, String dialogTitle,
            Image dialogTitleImage, String dialogMessage, int dialogImageType,
            String[] dialogButtonLabels, int defaultIndex) {
        super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
                dialogImageType, dialogButtonLabels, defaultIndex);
    }
    
    /**
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // 背景色
        newShell.setBackground(ThemeUtil.BG_COLOR_VIEW);
        // INHERIT_FORCE makes child controls paint with the shell background.
        newShell.setBackgroundMode(SWT.INHERIT_FORCE);
        
        // 设置窗口位置
        Rectangle rect = Display.getDefault().getBounds();
        // Centres on the whole display bounds. For a 1920x1080 display at the origin and a 400x150
        // dialog: x = (1920 - 400) / 2 = 760, y = (1080 - 150) / 2 = 465.
        newShell.setBounds(rect.x + (rect.width - width) / 2, 
                rect.y + (rect.height - height) / 2, width, height);
    }
    
    /**
     * @param parent the parent shell of the dialog, or <code>null</code> if none
     * @param title the dialog's title, or <code>null</code> if none
     * @param message the message
     * @return <code>true</code> if the user presses the OK button,
     *     <code>false</code> otherwise
     */
    public static boolean openConfirm(Shell parent, String title,
            String message) {
        return open(CONFIRM, parent, title, message, SWT.NONE);
    }
    
    /**
     * 指定OLD MessageDialog宽高
     */
    public static boolean openConfirmWithSize(Shell parent, String title,
            String message, int width, int height) {
        return openWithSize(CONFIRM, parent, title, message, SWT.NONE, width, height);
    }
    
    /**
     * @param parent the parent shell of the dialog, or <code>null</code> if none
     * @param title the dialog's title, or <code>null</code> if none
     * @param message the message
     */
    public static void openError(Shell parent, String title, String message) {
        open(ERROR, parent, title, message, SWT.NONE);
    }
    
    /**
     * @param parent the parent shell of the dialog, or <code>null</code> if none
     * @param title the dialog's title, or <code>null</code> if none
     * @param message the message
     */
    public static void openInformation(Shell parent, String title,
            String message) {
        open(INFORMATION, parent, title, message, SWT.NONE);
    }
    
    /**
     * @param parent the parent shell of the dialog, or <code>null</code> if none
     * @param title the dialog's title, or <code>null</code> if none
     * @param message the message
     * @return <code>true</code> if the user presses the OK button,
     *     <code>false</code> otherwise
     */
    public static boolean openQuestion(Shell parent, String title,
            String message) {
        return open(QUESTION, parent, title, message, SWT.NONE);
    }
    
    /**
     * @param parent the parent shell of the dialog, or <code>null</code> if none
     * @param title the dialog's title, or <code>null</code> if none
     * @param message the message
     */
    public static void openWarning(Shell parent, String title, String message) {
        open(WARNING, parent, title, message, SWT.NONE);
    }
    
    /**
     * Convenience method to open a simple confirm, message, warning, or error dialog.
     *
     * @param kind the kind of dialog to open, one of {@link #ERROR}, {@link #INFORMATION},
     * {@link #QUESTION}, {@link #QUESTION_WITH_CANCEL}, or {@link #WARNING}
     * @param parent the parent shell of the dialog, or <code>null</code> if none
     * @param title the dialog's title, or <code>null</code> if none
     * @param message the message
     * @param style {@link SWT} style bits.
     *
     * @return <code>true</code> if the user presses the OK button,
     *     <code>false</code> otherwise
     */
    public static boolean open(int kind, Shell parent, String title,
            String message, int style) {
        // Button index 0 is the default button, and it is the only index that counts as true.
        MsgDialog dialog = new MsgDialog(parent, title, null,
                message, kind, getButtonLabels(kind), 0);
        // Only the SHEET bit of style is kept; all other bits are dropped.
        style = style & SWT.SHEET;
        dialog.setShellStyle(dialog.getShellStyle() | style);
        
        // True only when the first button (OK or Yes) is pressed.
        return dialog.open() == 0;
    }
    
    /**
     * 指定OLD MessageDialog宽高
     * Convenience method to open a simple confirm, message, warning, or error dialog.
     *
     * @param kind the kind of dialog to open, one of {@link #ERROR}, {@link #INFORMATION},
     * {@link #QUESTION}, {@link #QUESTION_WITH_CANCEL}, or {@link #WARNING}
     * @param parent the parent shell of the dialog, or <code>null</code> if none
     * @param title the dialog's title, or <code>null</code> if none
     * @param message the message
     * @param style {@link SWT} style bits.
     * @param width the dialog width
     * @param height the dialog height
     *
     * @return <code>true</code> if the user presses the OK button,
     *     <code>false</code> otherwise
     */
    public static boolean openWithSize(int kind, Shell parent, String title,
            String message, int style, int width, int height) {
        MsgDialog dialog = new MsgDialog(parent, title, null,
                message, kind, getButtonLabels(kind), 0);
        // These must be set before open(), since configureShell reads them when the shell is
        // created.
        dialog.width = width;
        dialog.height = height;
        style = style & SWT.SHEET;
        dialog.setShellStyle(dialog.getShellStyle() | style);
        return dialog.open() == 0;
    }
    
    /*   
     * @see org.eclipse.ui.dialogs.MessageDialog#createButton(org.eclipse.swt.widgets.Composite, int, java.lang.String, boolean)   
     */  
    protected Button createButton(Composite parent, int id, String label,
            boolean defaultButton) {
        
        Button button = super.createButton(parent, id, label, defaultButton);
        // Buttons are matched by label text. Cancel keeps the theme's default size, and every
        // other button is fixed at 48x25.
        if (CANCEL_LABEL.equals(button.getText())) {
            ThemeUtil.renderButton(button, button.getText());
        } else {
            ThemeUtil.renderButton(button, button.getText(), 48, 25);
        }
        return button;
    }
    
    /**
     * Label order sets the return indices, so the first label is index 0. An unknown kind throws
     * IllegalArgumentException before any dialog is created.
     */
    static String[] getButtonLabels(int kind) {  
        String[] dialogButtonLabels;
        switch (kind) {
            case ERROR:
            case INFORMATION:
            case WARNING: {
                dialogButtonLabels = new String[] { OK_LABEL };
                break;
            }
            case CONFIRM: {
                dialogButtonLabels = new String[] { OK_LABEL, CANCEL_LABEL };
                break;
            }
            case QUESTION: {
                dialogButtonLabels = new String[] { YES_LABEL, NO_LABEL };
                break;
            }
            case QUESTION_WITH_CANCEL: {
                dialogButtonLabels = new String[] { YES_LABEL, NO_LABEL,
                        CANCEL_LABEL};
                break;
            }
            default: {
                throw new IllegalArgumentException(
                        "Illegal value for kind in MsgDialog.open()");
            }
        }
        return dialogButtonLabels;
    }
}
