/*
 * Applies a named look to the workbench. changeTheme loads a ResourceBundle named by the theme,
 * reads colours and a workbench theme id from it, applies them to the shell, the top panel and the
 * theme manager, then reopens the open views. The bundle stays in rb, which getImage and
 * renderButton read later, so both follow whichever theme was applied last. An empty theme name
 * clears rb and selects the platform default look. The static block calls changeTheme with the
 * saved preference when the class loads, so the first use of any member has already applied the
 * stored theme.
 */
package com.veldanex.server.util;

import com.veldanex.server.Activator;

import java.util.ResourceBundle;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.internal.util.PrefUtil;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ThemeUtil {

	/**
	 * Built from background_rgb by changeTheme; choosing the default theme resets only the shell's
	 * background, not this field.
	 */
	public static Color BG_COLOR_SHELL;
	/**
	 * Built from view_background_rgb and set to null when the default theme is chosen; no control
	 * is given this colour here.
	 */
	public static Color BG_COLOR_VIEW;
	/**
	 * Set by other code; changeTheme touches it only when non-null, so a theme applied before it
	 * is assigned leaves its image unset.
	 */
	public static Composite topComposite; // 顶部面板
	
	// GradientButton 的颜色: top and bottom RGB of the gradient for each state, then border and text RGB
	public static Object[] BTN_EXIT_COLOR = {new int[]{0xFA,0xFA,0xFA}, new int[]{0xD8,0xD8,0xD8}};
	public static Object[] BTN_ENTER_COLOR = {new int[]{0xF4,0xF9,0xFF}, new int[]{0xB8,0xD6,0xF2}};
	public static Object[] BTN_DOWN_COLOR = {new int[]{0x8C,0xB8,0xE4}, new int[]{0xD8,0xE8,0xF8}};
	public static Object[] BTN_DISABLE_COLOR = {new int[]{0xF2,0xF2,0xF2}, new int[]{0xF2,0xF2,0xF2}};
	public static int[] BTN_BORDER_NORMAL_COLOR = {0x70,0x70,0x70};
	public static int[] BTN_BORDER_DISABLE_COLOR = {0xC0,0xC0,0xC0};
	public static int[] BTN_TEXT_NORMAL_COLOR = {0x00,0x00,0x00};
	public static int[] BTN_TEXT_DISABLE_COLOR = {0xA0,0xA0,0xA0};
	
	/**
	 * Holds the last name passed to changeTheme; renderButton compares it with the empty string to
	 * choose the plain native button.
	 */
	private static String currentTheme;
	/**
	 * Null under the default theme, which makes getImage return null for every key.
	 */
	private static ResourceBundle rb;
	/**
	 * Initialised before the static block runs, since static initialisers execute in source order.
	 */
	private static int resetCount = 0;
	
	/**
	 * 更换界面皮肤
	 * @param theme
	 */
	public static void changeTheme(String theme) {
		currentTheme = theme;
		// An empty name means the platform default look: rb is dropped so themed images stop
		// resolving, and a null background makes SWT use the system default.
		if("".equals(theme)){
			rb = null;
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setBackground(null);
			BG_COLOR_VIEW = null;
			if(topComposite != null){
				topComposite.setBackgroundImage(null);
			}
			PlatformUI.getWorkbench().getThemeManager().setCurrentTheme("org.eclipse.ui.ide.systemDefault");
			resetPerspective();
			return;
		}
		// Loads the bundle by base name from the classpath; an unknown name or a missing key below
		// throws MissingResourceException after currentTheme has already changed.
		rb = ResourceBundle.getBundle(theme);
		
		// 窗口背景色
		String[] background_rgb = rb.getString("background_rgb").split(",");
		BG_COLOR_SHELL = new Color(Display.getDefault(), Integer
				.parseInt(background_rgb[0], 16), Integer.parseInt(
				background_rgb[1], 16), Integer.parseInt(background_rgb[2], 16));
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().setBackground(BG_COLOR_SHELL);
		
		// 视图背景色
		String[] view_background_rgb = rb.getString("view_background_rgb").split(",");
		BG_COLOR_VIEW = new Color(Display.getDefault(), Integer
				.parseInt(view_background_rgb[0], 16), Integer.parseInt(
					       view_background_rgb[1], 16), Integer.parseInt(view_background_rgb[2], 16));
		String themeId = rb.getString("theme_id");
		PlatformUI.getWorkbench().getThemeManager().setCurrentTheme(themeId); // 修改主题，比如修改菜单栏、TabFolder、工具条背景色
		// 修改顶部面板背景图
		if(topComposite != null){
			topComposite.setBackgroundImage(getImage(ImageKeyConstants.TOP_COMPOSITE_IMAGE));
		}
		
		// Runs last so that views reopened there are created after every value above has been
		// updated.
		resetPerspective();
	}
	
	/**
	 * 获取主题中路径指定的图片
	 * @param imageKey
	 * @return
	 */
	public static Image getImage(String imageKey){
		// Without a loaded bundle there is no path to look up, so the default theme yields no
		// images.
		if(rb == null){
			return null;
		}
		try{
			// The bundle maps the key to a path inside this plug-in; a missing key throws, is
			// caught below, and null is returned.
			ImageDescriptor imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin(
					Activator.PLUGIN_ID, rb.getString(imageKey));
			if(imageDesc == null){
				return null;
			}
			// Each call creates a new Image, so the caller owns it and must dispose it, as
			// renderButton does.
			return imageDesc.createImage();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The first call, made from the static initializer, only increments resetCount. Open views are
	 * reopened only on later theme changes.
	 */
	private static void resetPerspective(){
		if(resetCount > 0){
			// 重置当前页面中的视图
			WorkbenchPage page = (WorkbenchPage)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try{
				for(IViewPart view : page.getViews()){
					// The intro view is shown again through the intro manager, in full rather than
					// standby mode, instead of being hidden and reshown.
					if("org.eclipse.ui.internal.introview".equals(view.getViewSite().getId())){
						IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
						PlatformUI.getWorkbench().getIntroManager().showIntro(window, false);	
						continue;
					}
					// Hiding then showing by id builds the view anew under the new theme; a
					// PartInitException is caught outside the loop, so views after the failing one
					// stay hidden.
					page.hideView(view);
					page.showView(view.getViewSite().getId());
				}
			}catch(PartInitException e){
				e.printStackTrace();
			}
		}
		resetCount++;
	}
	
	/**
	 * 渲染按钮
	 * @param button
	 * @param text
	 */
	public static void renderButton(final Button button, final String text){
		renderButton(button, text, 48, 25);
	}
	
	/**
	 * 渲染按钮
	 * @param button
	 * @param text
	 */
	public static void renderButton(final Button button, final String text, int width, int height){
		// The size applies in both styles, and the themed images below are scaled from these
		// numbers.
		button.setLayoutData(new GridData(width, height));
		
		// An empty theme name keeps the native button with its text.
		if("".equals(currentTheme)){
			// 默认风格
			button.setText(text);
			return;
		}
		
		// 自定义风格
		
		// 按钮背景图片
		Image btnNormalImage = getImage(ImageKeyConstants.BTN_BG_NORMAL);
		Image btnFocusImage = getImage(ImageKeyConstants.BTN_BG_FOCUS);
		// Scaled two pixels wider and one shorter than the button, e.g. 50x24 for the default
		// 48x25.
		ImageData normalImageData = btnNormalImage.getImageData().scaledTo(width+2, height-1);
		final Image normalImage = new Image(button.getShell().getDisplay(), normalImageData);
		ImageData focusImageData = btnFocusImage.getImageData().scaledTo(width+2, height-1);
		final Image focusImage = new Image(button.getShell().getDisplay(), focusImageData);
		btnNormalImage.dispose();
		btnFocusImage.dispose();
		// The scaled copies live as long as the button and are freed with it.
		button.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				normalImage.dispose();
				focusImage.dispose();
			}
		});
		// The label is painted by hand below, so the native text is cleared to keep it from
		// drawing over the image.
		button.setText("");
		button.setImage(normalImage);
		// Shows the focus image while the pointer is over the button and the normal one after it
		// leaves.
		button.addMouseTrackListener(new MouseTrackAdapter() {
			@Override
			public void mouseEnter(MouseEvent e) {
				button.setImage(focusImage);
			}

			@Override
			public void mouseExit(MouseEvent e) {
				button.setImage(normalImage);
			}
		});
		
		// 按钮文字; its colour is read now, as a later change to the default theme clears rb
		final String[] rgb = rb.getString("btn_text_rgb").split(",");
		button.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				// A font and colour are created and disposed on every paint, so nothing outlives
				// the event.
				int fontSize = 9;
				Font font = new Font(Display.getCurrent(), "宋体", fontSize,
						SWT.NORMAL);
				e.gc.setFont(font);

				Color color = new Color(Display.getCurrent(), new RGB(Integer
						.parseInt(rgb[0], 16), Integer.parseInt(rgb[1], 16),
						Integer.parseInt(rgb[2], 16)));
				e.gc.setForeground(color);
				// Centres the text assuming each character is fontSize+2 = 11 pixels wide: a
				// two-character label on a 48x25 button gives x = (48-22)/2 = 13 and y = (25-9)/2
				// = 8.
				e.gc.drawText(text, (button.getSize().x-(fontSize+2)*text.length())/2, (button.getSize().y-fontSize)/2, true);
				color.dispose();
				font.dispose();
			}
		});
	}
	
	
	/**
	 * 获取当前主题
	 * @return
	 */
	public static String getCurrentTheme(){
		return currentTheme;
	}
	
	/**
	 * 设置整个表单所有输入组件的背景色为白色
	 * @param parent
	 */
	public static void setInputWidgetBgColor(Composite parent){
		// System colours belong to the display and must not be disposed, so one is fetched and
		// shared.
		Color controlColor = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
		for(Control control : parent.getChildren()){
			// Only enabled, editable Text fields turn white; any other Composite is searched
			// recursively so nested forms are covered.
			if((control instanceof Text) && control.getEnabled()
					&& ((Text)control).getEditable()){
				control.setBackground(controlColor);
			}else if( control instanceof Composite ){
				setInputWidgetBgColor((Composite)control);
			}
		}
	}
	
	static{
		// The local shadows the field, which changeTheme sets; an unset preference reads as an
		// empty string and selects the default look.
		String currentTheme = PrefUtil.getInternalPreferenceStore().getString("themeProperties");
		changeTheme(currentTheme);
	}
	
}
