package com.brirator.data;

/**
 * 此内部类用于访问资源文件
 */
public final class R {

	private R(){}
	
	/**
	 * string资源访问
	 */
	public static final class string {
		
		private string() {}
		
		public static final int url_datareport = 2131558557;
	}
	
}
