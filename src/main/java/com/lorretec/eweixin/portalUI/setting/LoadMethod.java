/*
 * Calls methods by name through reflection, taking parameter types and values as strings. One path
 * keeps a single shared instance of a class built through a constructor that takes an Activity and
 * calls methods on it. The other builds a new instance of a class with a public no-argument
 * constructor on every call. Both turn type names into Class objects with getMethodTypesClass and
 * values into objects with getMethodParamObject, and both print any exception to standard error
 * and return null.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class LoadMethod {

	private Class cls = null; // 实例化的类的 Class 引用
	private Object obj = null; // 实例化的类的实例
	private static LoadMethod instance;
	/**
	 * Needs a public constructor that takes one Activity; the context is passed to it, so a
	 * Context that is not an Activity makes newInstance fail. On failure the error is printed and
	 * obj stays null, and cls stays null as well if the class was not found.
	 */
	private LoadMethod(String classname,Context context){
		try {
			this.cls = Class.forName(classname); // 得到类的引用
			Constructor<?> constructor = cls.getConstructor(new Class[] { Activity.class });  
			obj = constructor.newInstance(new Object[] { context });
		} catch (Exception e) {
			// 说明无法实例化到指定的 classname 类
			System.err.println(e);
		}
	}
	
	/**
	 * Only the first call's classname and context are used; later calls return that same instance
	 * whatever they pass.
	 */
	public static LoadMethod getInstance(String classname,Context context){
		synchronized (LoadMethod.class) {
			if(instance == null){
				instance = new LoadMethod(classname, context);
			}
			return instance;
		}
	}
	
	/**
	 * Invokes on the shared instance. A failed construction, a missing method or a method that
	 * throws each end in a printed exception and a null result, which is also what a void method
	 * returns.
	 */
	public Object Load(String method, String[] MethodTypes, String[] MethodParam) {
		Object result = null;
		try {
			Method m = cls.getMethod(method, getMethodTypesClass(MethodTypes)); // 由方法名和参数类型取得到某个特定的方法
			result = m.invoke(obj, getMethodParamObject(MethodTypes, MethodParam)); // 由特定类的特定方法执行特定的参数并返回执行结果
		} catch (Exception ex) {
			System.err.println(ex);
		}

		return result;
	}

	/**
	 * 动态装载类
	 * 
	 * @param Entry
	 *            提供入口的类
	 * @param method
	 *            要执行的函数
	 * @param MethodTypes
	 *            要执行的函数参数类型
	 * @param MethodParam
	 *            要执行的函数参数值
	 * @return Object 执行出来的函数结果
	 */
	public Object Load(String Entry, String method, String[] MethodTypes, String[] MethodParam) {
		Object result = null;
		try {
			// The local cls and obj shadow the fields, so this overload never uses the shared
			// instance.
			Class cls = Class.forName(Entry); // 得到类的引用

			// A null parameter array selects the public no-argument constructor.
			Constructor c = cls.getConstructor((Class[]) null); // 由无参数的构造得到构造器

			Object obj = c.newInstance(); // 得到类的一个实例，相当于new Object();

			Method m = cls.getMethod(method, getMethodTypesClass(MethodTypes)); // 由方法名和参数类型取得到某个特定的方法

			result = m.invoke(obj, getMethodParamObject(MethodTypes, MethodParam)); // 由特定类的特定方法执行特定的参数并返回执行结果
		} catch (Exception ex) {
			System.err.println(ex);
		}

		return result;
	}


	/**
	 * Wrapper names map to primitive classes, so "Integer" matches only an int parameter. Example:
	 * {"int", "Boolean", "long"} gives {int.class, boolean.class, String.class}, because unknown
	 * names fall back to String. Null or blank entries leave null in their slot, and a null array
	 * is returned as null, which getMethod treats as no parameters.
	 */
	public Class[] getMethodTypesClass(String[] s) {
		if (s == null) {
			return null;
		} else {
			int Len = s.length;
			Class[] ClassList = new Class[Len];
			for (int i = 0; i < Len; i++) {
				if(s[i] == null || s[i].trim().equals("")){
					continue;
				}
				if (s[i].equals("int") || s[i].equals("Integer")) {
					ClassList[i] = int.class;
				} else if (s[i].equals("float") || s[i].equals("Float")) {
					ClassList[i] = float.class;
				} else if (s[i].equals("double") || s[i].equals("Double")) {
					ClassList[i] = double.class;
				} else if (s[i].equals("boolean") || s[i].equals("Boolean")) {
					ClassList[i] = boolean.class;
				} else {
					ClassList[i] = String.class;
				}
			}
			return ClassList;
		}
	}

	/**
	 * 由传来的参数类型和参数值生成MethodParam的Object[]数组
	 * 
	 * @param MethodTypes
	 *            参数类型
	 * @param MethodParam
	 *            参数值
	 * @return Object[] 返回Java中表示这个参数的对象
	 */
	public Object[] getMethodParamObject(String[] MethodTypes, String[] MethodParam) {
		// The length comes from MethodParam while types are read at the same index, so MethodTypes
		// must be at least as long. Example: types {"int", "boolean"} with values {"42", "yes"}
		// give {42, false}, because Boolean is true only for "true", ignoring case. A bad number
		// throws NumberFormatException, which reaches the catch in Load.
		if ((MethodTypes == null) || (MethodParam == null)) {
			return null;
		} else {
			int Len = MethodParam.length;
			Object[] ObjList = new Object[Len];
			for (int i = 0; i < Len; i++) {
				if(MethodParam[i] == null || MethodParam[i].trim().equals("")){
					continue;
				}
				if (MethodTypes[i].equals("int") || MethodTypes[i].equals("Integer")) {
					ObjList[i] = new Integer(MethodParam[i]);
				} else if (MethodTypes[i].equals("float") || MethodTypes[i].equals("Float")) {
					ObjList[i] = new Float(MethodParam[i]);
				} else if (MethodTypes[i].equals("double") || MethodTypes[i].equals("Double")) {
					ObjList[i] = new Double(MethodParam[i]);
				} else if (MethodTypes[i].equals("boolean") || MethodTypes[i].equals("Boolean")) {
					ObjList[i] = new Boolean(MethodParam[i]);
				} else {
					ObjList[i] = MethodParam[i];
				}
			}
			return ObjList;
		}
	}
}
