/*
 * Manual driver for the template code. main2 reads "hello.tl" from this class's package on the
 * classpath and builds a map holding a filled bean, an empty bean and a list of three beans. It
 * renders the template with StringTemplateParser and StringTemplateMacroResolver, then prints the
 * result with trailing whitespace removed. main only prints fixed text. Person is the bean whose
 * getters the resolver reads.
 */
package com.veldanex.server.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringTemplateTest {
	
	private static String readTemplateFileAsString() throws IOException {
		// The path is resolved relative to this class's package; if the resource is missing, in is
		// null and the reader constructor throws.
		final InputStream in = StringTemplateTest.class.getResourceAsStream("hello.tl");
		final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
		final StringBuffer sb = new StringBuffer();
		String line = null;
		while((line = bufferedReader.readLine())!=null) {
			// Each line gets "\n" back whatever its original ending was, so the template always
			// ends with a newline.
			sb.append(line + "\n");
		}
		bufferedReader.close();
		return sb.toString();
	}
	
	/**
	 * The public no-argument constructor and the getters let BeanUtils find "name" and "age" as
	 * readable properties.
	 */
	public final static class Person {
		private String name;
		private String age;
		
		public Person() {}
		
		public Person(String name, String age) {
			super();
			this.name = name;
			this.age = age;
		}

		public String getName() {
			return name;
		}
		
 		public void setName(String name) {
			this.name = name;
		}
 		
		public String getAge() {
			return age;
		}
		
 		public void setAge(String age) {
			this.age = age;
		}
		
	} 
	
	public static void main(String[] args) {
		System.out.println("5.0%1  =0");
		System.out.println("5.0%1  == 0true");
		System.out.println("0.5%1  =0");
		System.out.println("0.5%1  == 0false");
	}
	
	public static void main2(String[] args) throws Exception {
		final String template = readTemplateFileAsString();
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("person", new Person("tester", "23"));
		// A Person with null fields checks that the resolver turns null getter results into empty
		// strings.
		map.put("person2", new Person());
		Map innerMap = new HashMap<>();
		innerMap.put("name", "tester");
		innerMap.put("age", "23");
		List<Person> items = new ArrayList<Person>();
		items.add(new Person("asdf", "24"));
		items.add(new Person("asdf2", "25"));
		items.add(new Person("asdf3", "26"));
		map.put("items", items);
		StringTemplateParser stp = new StringTemplateParser();
		String result = stp.parse(template, new StringTemplateMacroResolver(map));
		// In multiline mode \s can also match newlines, so trailing spaces and any following blank
		// lines are removed: "a  \n\nb" becomes "a\nb".
		result = result.replaceAll("(?m)\\s*$", "");
		System.out.println(result);
	}

}
