/*
 * Pairs full owner role names with one-letter codes. getTokenOwnerRole turns "c", "s" or "d" into
 * "Consignee", "Shipper" or "Driver".
 */
package com.galsatec.driver.bean;

public enum TokenOwnerRole{
	Consignee,
	Shipper,
	Driver;
	
	/**
	 * 角色缩写，通过 valueOf 按名称查找
	 */
	public enum AB_TokenOwnerRole{
		c,
		s,
		d;
		/**
		 * valueOf is case-sensitive and throws for any other string, including null. So the method
		 * either returns a name or throws.
		 */
		public static String getTokenOwnerRole(String role){
			if(AB_TokenOwnerRole.c == AB_TokenOwnerRole.valueOf(role)){
				return TokenOwnerRole.Consignee.toString();
			}else if(AB_TokenOwnerRole.s == AB_TokenOwnerRole.valueOf(role)){
				return TokenOwnerRole.Shipper.toString();
			}else if(AB_TokenOwnerRole.d == AB_TokenOwnerRole.valueOf(role)){
				return TokenOwnerRole.Driver.toString();
			}
			return null;
		}
	}
}
