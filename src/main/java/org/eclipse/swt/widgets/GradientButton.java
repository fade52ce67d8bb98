/*
 * Draws a button entirely by hand: a gradient fill, a one-pixel rounded border and centred text,
 * with colours taken from theme tables according to the enabled state and the last mouse event.
 * The mouse listener stores that event type on the widget under a data key and asks for a redraw.
 * The paint listener reads the key back and chooses the disabled, exit, enter or down colours.
 * Both listeners are created in the constructor, attached for each listed event, and detached in
 * dispose before the superclass disposes the widget.
 */
package org.eclipse.swt.widgets;

import com.veldanex.server.util.ThemeUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class GradientButton extends OwnerDrawButton{

	private PaintListener paintListener;
	private Listener mouselistener;
	
	/**
	 * The mouse listener writes the last event type under this key with setData, and the paint
	 * listener reads it back, so both must use the same key.
	 */
	private static final String EVENT_KEY = "event";
	
	//事件列表
	private final int [] events  ={SWT.MouseUp,SWT.MouseDown,SWT.MouseEnter, SWT.MouseExit,SWT.MouseHover};

	
	public GradientButton(Composite parent,int style) {
		super(parent,style);
		paintListener = getPaintListener();
		mouselistener = getMouseListener();
		// One listener serves every entry in events and tells them apart by event.type inside
		// handleEvent.
		for(int event:events){
			this.addListener(event, mouselistener);
		}
		this.addPaintListener(paintListener);
	}
	

	public GradientButton(Composite parent, int style, String text) {
		this(parent,style);
		setText(text);
	}


	@Override
	public void dispose() {
		// The listeners are removed before super.dispose, because SWT rejects removeListener calls
		// on a widget that is already disposed.
		this.removePaintListener(paintListener);
		for(int event:events){
			this.removeListener(event, mouselistener);
		}
		super.dispose();
	}


	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// A change in the enabled state changes the colours, so the button is repainted.
		// paintControl checks getEnabled first, so a disabled button ignores any stored mouse
		// event.
		redraw();
	}
	
	
	public static PaintListener getPaintListener(){
		
		return  new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent e) {
				// The cast assumes the listener is attached only to Button instances; any other
				// source throws ClassCastException.
				Button btn = (Button)e.getSource();
				if(!btn.getEnabled()){
					paintDisable(btn);
					return;
				}
				Integer event = (Integer)btn.getData(EVENT_KEY);
				
				// No stored event means the normal (exit) look, for example on first paint. The
				// look follows the last mouse event, however often the platform repaints.
				if(event == null || event == 0){
					paintExit(btn);
					return;
				}else{
					switch (event) {
					// A release goes back to the enter look rather than the exit look.
					case SWT.MouseUp:
						paintEnter(btn);
						break;
					case SWT.MouseDown:
						paintDown(btn);
						break;
					case SWT.MouseEnter:
						paintEnter(btn);
						break;
					case SWT.MouseExit:
						paintExit(btn);
						break;
					}
				}
				
				
			}
			
			

			private void paintDisable(Button btn){
				paintGradient(btn,(int[])ThemeUtil.BTN_DISABLE_COLOR[0] ,(int[])ThemeUtil.BTN_DISABLE_COLOR[1]
						,ThemeUtil.BTN_BORDER_DISABLE_COLOR,ThemeUtil.BTN_TEXT_DISABLE_COLOR);
			}
			
			private void paintEnter(Button btn){
				paintGradient(btn,(int[])ThemeUtil.BTN_ENTER_COLOR[0] ,(int[])ThemeUtil.BTN_ENTER_COLOR[1]
						,ThemeUtil.BTN_BORDER_NORMAL_COLOR,ThemeUtil.BTN_TEXT_NORMAL_COLOR);
			}

			
			private void paintExit(Button btn){
				paintGradient(btn,(int[])ThemeUtil.BTN_EXIT_COLOR[0] ,(int[])ThemeUtil.BTN_EXIT_COLOR[1]
						,ThemeUtil.BTN_BORDER_NORMAL_COLOR,ThemeUtil.BTN_TEXT_NORMAL_COLOR);
			}
			
			
			private void paintDown(Button btn){
				paintGradient(btn,(int[])ThemeUtil.BTN_DOWN_COLOR[0] ,(int[])ThemeUtil.BTN_DOWN_COLOR[1]
						,ThemeUtil.BTN_BORDER_NORMAL_COLOR,ThemeUtil.BTN_TEXT_NORMAL_COLOR);
			
			}
			
			
			// Each RGB array is read at indexes 0 to 2 as red, green and blue.
			private void paintGradient(Button btn, int[]topRGB,int[] endRGB,int[] borderRGB
									,int[] textRGB){
				GC gc = new GC(btn);
				Rectangle bound = btn.getBounds();
				//先画有边框的矩形
				Color topClr = new Color(btn.getDisplay(), topRGB[0] , topRGB[1], topRGB[2]);
				Color endClr = new Color(btn.getDisplay(), endRGB[0], endRGB[1], endRGB[2]);
				gc.setForeground(topClr);
				gc.setBackground(endClr);
				// The fill is inset 2 pixels on every side and runs vertically from the top colour
				// to the end colour. The border sits 1 pixel inside the edge, so an 80x24 button
				// gets a 76x20 fill at (2,2) and a 77x21 border at (1,1).
				gc.fillGradientRectangle(2, 2, bound.width-4,  bound.height-4, true);
				
				Color borderColor =  new Color(btn.getDisplay(), borderRGB[0],borderRGB[1],borderRGB[2]);
				gc.setForeground(borderColor);
				gc.setLineWidth(1);
				gc.drawRoundRectangle(1,1,bound.width-3,bound.height-3, 2, 2);
	
				Color textClr = new Color(btn.getDisplay(), textRGB[0],textRGB[1],textRGB[2]);
				gc.setForeground(textClr);
				Point widthHeight =gc.stringExtent(btn.getText());
				// For an 80-wide button with text 40 wide, x = (80-40)/2 = 20. Text wider than the
				// button gives a negative offset and is clipped on both sides.
				int topLeftx = (bound.width - widthHeight.x) /2;
				int  topLefty =  (bound.height - widthHeight.y) /2;
				gc.drawString(btn.getText(), topLeftx, topLefty,true);
				
				// Four Colors and a GC are created on every paint, and these calls dispose all of
				// them.
				topClr.dispose();
				endClr.dispose();
				borderColor.dispose();
				textClr.dispose();
				gc.dispose();
			}
		};	
	}
	
	
	/**
	 * 获取事件监听器
	 */
	public static Listener getMouseListener(){
		return  new Listener() {

			@Override
			public void handleEvent(Event event) {
				Button button = (Button)event.widget;
				//鼠标进入为FOCUS
				switch(event.type){
				 case SWT.MouseDown:
					 //记录下event.type
					 button.setData(EVENT_KEY, SWT.MouseDown);
					 button.redraw();
					 break;
				 case SWT.MouseUp:
					 button.setData(EVENT_KEY, SWT.MouseUp);
					 button.redraw();
					break;
				case SWT.MouseEnter:
					//取焦点，为了之后能触发失去焦点
					//但需要继续画背景，因此，再次触发PAINT
					button.setData(EVENT_KEY, SWT.MouseEnter);
					button.setFocus();
					button.redraw();
					break;
				case SWT.MouseExit:
					button.setData(EVENT_KEY, SWT.MouseExit);
					button.redraw();
					break;
				}
			}	
		};
	}
	
	
	
	
}
