/*
 * Checks form input against a fixed regular expression for each field kind. The Text variant
 * reports a failure by opening a message and moving focus to the field, while the private String
 * variant only returns the result. Both accept an empty value unless it is required.
 */
package com.veldanex.server.util;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.dialogs.MsgDialog;
import org.eclipse.swt.widgets.Text;

/**
 * 表单验证工具类
 *
 */
public class ValidateUtil {

	/**
	 *表单字段名及验证规则
	 */
	public static enum Field{
		/**
		 * String.matches needs the whole value to match, so the anchors change nothing; mobile
		 * means a nonzero digit then ten more, 11 in all, and an empty tip adds nothing to the
		 * error message.
		 */
		userName("姓名", "^[\u4e00-\u9fa5A-Za-z0-9-_]+$", ""),
		mobile("手机", "[1-9]{1}\\d{10}", "正确的手机号为11位数字。"),
		telephone("电话", "(\\d{3,4}(-)?)?\\d{7,8}$", ""),
		email("邮箱", "\\w+(\\.\\w+)*@\\w+(\\.\\w+)+", ""),
		qq("QQ", "\\d{6,12}", "正确的QQ号为6-12位数字。");
		
		private String name; //字段中文名
		private String pattern; // 字段验证规则
		private String tip; // 错误提示
		private Field(String name, String pattern, String tip){
			this.name = name;
			this.pattern = pattern;
			this.tip = tip;
		}
		public String getName() {
			return name;
		}
		public String getPattern() {
			return pattern;
		}
		/**
		 * Enum constants are shared, so changing a pattern or tip here changes it for every later
		 * check in the program.
		 */
		public void setPattern(String pattern) {
			this.pattern = pattern;
		}
		public String getTip() {
			return tip;
		}
		public void setTip(String tip) {
			this.tip = tip;
		}
	}
	
	private static Log log = LogFactory.getLog(ValidateUtil.class);
	
	/**
	 * 验证表单组件输入字段的合法性
	 * @param text 输入文本的SWT组件
	 * @param field 枚举类型字段
	 * @param notNull 是否不能为空
	 * @return
	 */
	public static boolean check(Text text, Field field, boolean notNull) {
		if(text == null){
			log.error("控件为空");
			return false;
		}
		
		// StringUtils.isEmpty is true only for null or "", so whitespace goes on to the pattern
		// check.
		if (StringUtils.isEmpty(text.getText())) {
			if(notNull){
				MsgDialog.openInformation(null, "提示", "请输入"+field.getName());
				text.setFocus();
			}else{
				return true;
			}
			return false;
		}
		
		if (!text.getText().matches(field.getPattern())) {
			MsgDialog.openInformation(null, "提示", field.getName() + "输入错误"
					+ "，请重新输入。" + field.getTip());
			text.setFocus();
			return false;
		}

		return true;
	}
	
	/**
	 * 验证字符串的合法性
	 * @param text 待验证的字符串
	 * @param field 枚举类型字段
	 * @param notNull 是否不能为空
	 * @return
	 */
	private static boolean check(String text, Field field, boolean notNull) {
		if (StringUtils.isEmpty(text)) {
			// Same as !notNull: an empty value passes only when the field is optional.
			return notNull ? false : true;
		}
		if (!text.matches(field.getPattern())) {
			return false;
		}
		return true;
	}
	
	public static void main(String[] args) {
		// The sample has 15 digits against the 11 the mobile rule requires, so this prints false.
		System.out.println(ValidateUtil.check("135464646461313", Field.mobile, true));
	}
}
