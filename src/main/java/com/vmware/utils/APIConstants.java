/*
 * Maps each request kind to a fixed integer code from 1 to 23. The codes are passed explicitly
 * rather than taken from ordinal(), so reordering the constants leaves every code unchanged.
 */
package com.vmware.utils;

public enum APIConstants
{
	LOGINUSER(1),
	FORGOTPASSWORD(2),
	ACCDETAILS(3),
	CONTENTS(4),
	CHANGEPASSWORD(5),
	UPDATE_PROFILE(6),
	VIEW_CONTENT(7),
	VERSION_UPDATE(8),
	SAVE_COMMENT_PAGE(9),
	SAVE_COMMENT_DOC(10),
	GET_ALL_COMMENTS(11),
	SEND_REQUEST(12),
	DELETE_CONTENT(13),
    DO_TRUSTED_SHARE(14),
    REQUEST_TRUSTED_SHARE(15),
    CHECK_AUTHORIZED_DEVICE(16),
    SYNC_API(17),
    OPEN_FOLDER(18),
    PAGINATED_CONTENTS(19),
    CONTENTDETAILS_URL(20),
    Multiple_VIEW_CONTENT(21),
    GETUSERDETAILBYMAILID(22),
    GETALLORGFROMMAILCLICK(23);


	/**
	 * The code given in the constant's declaration, which getValue returns as is.
	 */
	private final int value;
	
	APIConstants(int value)
	{
		this.value = value;
	}
	
	public int getValue()
	{
		return value;
	}
}
