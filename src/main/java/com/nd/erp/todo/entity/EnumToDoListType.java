/*
 * Holds four int constants, 0 to 3, for to-do list types. Since they are plain ints, the compiler
 * does not limit a field such as EnToDoListItem.Type to them.
 */
package com.nd.erp.todo.entity;

import com.nd.sdp.imapp.fix.Hack;

public class EnumToDoListType {
	public static final int All = 0;
	public static final int Order = 1;
	public static final int SOP = 2;
	public static final int Meeting = 3;

	public EnumToDoListType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
