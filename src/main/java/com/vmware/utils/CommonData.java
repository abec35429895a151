/*
 * Holds one record of string fields that the constructors and setters fill for content items,
 * categories, key/status pairs, login and profile details, view results, comments and watermarks.
 * Each constructor sets only its own group of fields and leaves the rest null, so a reader must
 * know which constructor or setters built an instance before trusting a field. Most fields are
 * public and also have accessor pairs, so either route reaches the same value. Two static ints,
 * orglistintent and selectedcount, are shared by every instance rather than held per record.
 */
package com.vmware.utils;

import android.graphics.Bitmap;

public class CommonData 
{
	/**
	 * The thirty-argument constructor sets these fields and those from newversionsize to
	 * issetaccess. All values, flags and counts included, are kept as strings and never parsed
	 * here.
	 */
	public String dockey;
	public String contentStatus;
	public String id;
	public String name;
	public String type;
	public String size;
	public String publisher;
	public String version;
	public String filepathurl;
	public String validity;
	public String copypaste;
	public String save;
	public String print;
	public String search;
	public String remainingactivationcount;
	
	/**
	 * Only the four-argument constructor fills categoryId through key. The two-argument
	 * constructor sets key as well, together with status.
	 */
	public String categoryId;
	public String categoryName;
	public String categoryContentId;
	public String key;
	public String status;
	public String newversionsize;
	public String isupdateavailable;
	public String accessstatus;
	public String publisheddate;
	public String offlinedays;
	public String productdescription;
	public String streamingtype;
	public String versiondescription;
	public String basepage;
	public String printablepages;
	public String nonprintablepages;
	public String watermarkimageurl;
	public String allowtrustedshare;
	public String subitemcount;
	public String issetaccess;
	
	/**
	 * These two fields are package-private, unlike their neighbours, so code outside this package
	 * reaches them only through their accessors.
	 */
	String offlineaccess;
	String ispasswordchanged;
	public String loginstatus;
	public String portalurl;
	public String userid;
	public String orgName;
	public String orgId;
	public String orgLogo;
	
	//reached maximum activation
	public String reachedmaximumactivation;

	//View
	public String viewstatus;
	/**
	 * DownloadDoc reads this field from the first entry of ViewContentHandler.viewcontentlist and
	 * uses it as the URL of the file it downloads.
	 */
	public String viewfilepathurl;
	public String viewbasepage;
	public String viewofflinezipurl;
	public String firstname;
	public String lastname;
	public String username;
	public String country;
	public String organization;
	public String waterMarkImgUrl;
	public String trustedShare;
	/**
	 * Set by the package-private boolean constructor or its setter. Under every other constructor
	 * it keeps Java's default of false.
	 */
	public boolean isselectedChecked;
	public String multipledockey;
	public String watermarktext;
	public String watermarkfontcolor;
	public String watermarkfontsize;
	public String watermarkopacity;
	public String watermarkposition;
	
	/**
	 * The page and document comment fields mirror each other. Only setters fill them, since no
	 * constructor takes comment values.
	 */
	public String pageCommentText;
	public String pageCommentDate;
	public String pageCommentPagenumber;
	public String pageCommentVersion;
	
	public String docCommentText;
	public String docCommentDate;
	public String docCommentPagenumber;
	public String docCommentVersion;
	public String emailId;
	/**
	 * Kept alongside the orgLogo string with a separate setter; neither value is derived from the
	 * other in this class.
	 */
	public Bitmap orgLogoBitmap;

	/**
	 * Static, so one value is shared across all instances and every write replaces it for
	 * everyone.
	 */
	public static int orglistintent;
	/**
	 * Shared by all instances and starts at 0; nothing in this class changes it after that.
	 */
	public static int selectedcount=0;
	/**
	 * Package-private, so only code in this package can build a record with a preset selection
	 * flag; every other field stays null.
	 */
	CommonData(boolean isSelectedCheck)
	{
		isselectedChecked=isSelectedCheck;
	}
	public boolean isIsselectedChecked() {
		return isselectedChecked;
	}

	public void setIsselectedChecked(boolean isselectedChecked) {
		this.isselectedChecked = isselectedChecked;
	}
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public Bitmap getOrgLogoBitmap() {
		return orgLogoBitmap;
	}

	public void setOrgLogoBitmap(Bitmap orgLogoBitmap) {
		this.orgLogoBitmap = orgLogoBitmap;
	}


	public String getPageCommentText() {
		return pageCommentText;
	}

	public void setPageCommentText(String pageCommentText) {
		this.pageCommentText = pageCommentText;
	}

	public String getPageCommentDate() {
		return pageCommentDate;
	}

	public void setPageCommentDate(String pageCommentDate) {
		this.pageCommentDate = pageCommentDate;
	}

	public String getPageCommentPagenumber() {
		return pageCommentPagenumber;
	}

	public void setPageCommentPagenumber(String pageCommentPagenumber) {
		this.pageCommentPagenumber = pageCommentPagenumber;
	}

	public String getPageCommentVersion() {
		return pageCommentVersion;
	}

	public void setPageCommentVersion(String pageCommentVersion) {
		this.pageCommentVersion = pageCommentVersion;
	}

	public String getDocCommentText() {
		return docCommentText;
	}

	public void setDocCommentText(String docCommentText) {
		this.docCommentText = docCommentText;
	}

	public String getDocCommentDate() {
		return docCommentDate;
	}

	public void setDocCommentDate(String docCommentDate) {
		this.docCommentDate = docCommentDate;
	}

	public String getDocCommentPagenumber() {
		return docCommentPagenumber;
	}

	public void setDocCommentPagenumber(String docCommentPagenumber) {
		this.docCommentPagenumber = docCommentPagenumber;
	}

	public String getDocCommentVersion() {
		return docCommentVersion;
	}

	public void setDocCommentVersion(String docCommentVersion) {
		this.docCommentVersion = docCommentVersion;
	}
	
	public String getViewstatus() {
		return viewstatus;
	}

	public void setViewstatus(String viewstatus) {
		this.viewstatus = viewstatus;
	}

	public String getViewfilepathurl() {
		return viewfilepathurl;
	}

	public void setViewfilepathurl(String viewfilepathurl) {
		this.viewfilepathurl = viewfilepathurl;
	}

	public String getViewbasepage() {
		return viewbasepage;
	}

	public void setViewbasepage(String viewbasepage) {
		this.viewbasepage = viewbasepage;
	}

	public String getViewofflinezipurl() {
		return viewofflinezipurl;
	}

	public void setViewofflinezipurl(String viewofflinezipurl) {
		this.viewofflinezipurl = viewofflinezipurl;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}
	
	public String getWaterMarkImgUrl() {
		return waterMarkImgUrl;
	}

	public void setWaterMarkImgUrl(String waterMarkImgUrl) {
		this.waterMarkImgUrl = waterMarkImgUrl;
	}
	
	public String getTrustedShare() {
		return trustedShare;
	}

	public void setTrustedShare(String trustedShare) {
		this.trustedShare = trustedShare;
	}
	
	public String getMultipledockey() {
		return multipledockey;
	}

	public void setMultipledockey(String multipledockey) {
		this.multipledockey = multipledockey;
	}
	
	/**
	 * The watermark accessors keep a lowercase letter after get and set, so callers must use these
	 * exact method names.
	 */
	public String getwatermarktext() {
		return watermarktext;
	}

	public void setwatermarktext(String watermarktext) {
		this.watermarktext = watermarktext;
	}
	
	public String getwatermarkfontcolor() {
		return watermarkfontcolor;
	}

	public void setwatermarkfontcolor(String watermarkfontcolor) {
		this.watermarkfontcolor = watermarkfontcolor;
	}
	
	public String getwatermarkfontsize() {
		return watermarkfontsize;
	}

	public void setwatermarkfontsize(String watermarkfontsize) {
		this.watermarkfontsize = watermarkfontsize;
	}
	
	public String getwatermarkopacity() {
		return watermarkopacity;
	}

	public void setwatermarkopacity(String watermarkopacity) {
		this.watermarkopacity = watermarkopacity;
	}

	public String getwatermarkposition() {
		return watermarkposition;
	}

	public void setwatermarkposition(String watermarkposition) {
		this.watermarkposition = watermarkposition;
	}


	/**
	 * Builds an empty record: every field starts null and the selection flag false.
	 */
	public CommonData() {
		super();
	}
	
	/**
	 * Parameter order differs from field order. For example, description sits fifth and
	 * streamingtype sits seventh, and newVersionsize maps to newversionsize. Swapping two adjacent
	 * String arguments still compiles, so callers must match this order exactly.
	 */
	public CommonData(String dockey, String contentStatus, String id, String name,String description,
			String type,String streamingtype,  String size, String publisher, String version, String versiondescription,
			String filepathurl, String basepage, String validity, 
			String copypaste, String save, String print, String printablepages, String nonprintablepages,
			String search, String watermarkimageurl,String remainingactivationcount, String newVersionsize,
			 String isupdateavailable, String accessstatus, String publisheddate, String offlinedays, String allowtrustedshare, String subitemcount, String issetaccess) 
	{
		super();
		this.dockey = dockey;
		this.contentStatus = contentStatus;
		this.id = id;
		this.name = name;
		this.type = type;
		this.size = size;
		this.publisher = publisher;
		this.version = version;
		this.filepathurl = filepathurl;
		this.validity = validity;
		this.copypaste = copypaste;
		this.save = save;
		this.print = print;
		this.search = search;
		this.remainingactivationcount=remainingactivationcount;
		this.newversionsize = newVersionsize;
		this.isupdateavailable = isupdateavailable;
		this.accessstatus = accessstatus;
		this.publisheddate = publisheddate;
		this.offlinedays = offlinedays;
		// The description argument is stored under productdescription because the class has no
		// field named description.
		this.productdescription=description;
		this.streamingtype = streamingtype;
		this.versiondescription = versiondescription;
		this.basepage = basepage;
		this.printablepages=printablepages;
		this.nonprintablepages=nonprintablepages;
		this.watermarkimageurl = watermarkimageurl;
		this.allowtrustedshare = allowtrustedshare;
		this.subitemcount = subitemcount;
		this.issetaccess = issetaccess;
	}

	/**
	 * Category record. The contentId argument goes into categoryContentId, not id, so id stays
	 * null on instances built here.
	 */
	public CommonData(String categoryId, String categoryName, String contentId, String key) 
	{
		super();
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.categoryContentId = contentId;
		this.key = key;
	}

	/**
	 * Key/status pair. Every content, category, user and comment field stays null.
	 */
	public CommonData(String key, String status) 
	{
		super();
		this.key = key;
		this.status = status;
	}
	
	public String getOfflineaccess() {
		return offlineaccess;
	}

	public void setOfflineaccess(String offlineaccess) {
		this.offlineaccess = offlineaccess;
	}
	

	public String getIspasswordchanged() {
		return ispasswordchanged;
	}
	
	public void setIspasswordchanged(String ispasswordchanged) {
		this.ispasswordchanged = ispasswordchanged;
	}
	
	public String getLoginstatus() {
		return loginstatus;
	}
	
	public void setLoginstatus(String loginstatus) {
		this.loginstatus = loginstatus;
	}
	
	public String getPortalurl() {
		return portalurl;
	}

	public void setPortalurl(String portalurl) {
		this.portalurl = portalurl;
	}
	
	public String getUserid() {
		return userid;
	}
	
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public String getOrgName() {
		return orgName;
	}
	
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	
	public String getOrgId() {
		return orgId;
	}
	
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	
	public String getOrgLogo() {
		return orgLogo;
	}

	public void setOrgLogo(String orgLogo) {
		this.orgLogo = orgLogo;
	}
	
	//max activation
    public void SetLoginMaxActivation(String reachedmaximumactivation) {
	   this.reachedmaximumactivation = reachedmaximumactivation;
    }
   
	/**
	 * Returns the value that SetLoginMaxActivation stores. The pair is named after login max
	 * activation rather than after the field, and the setter name starts with a capital S.
	 */
	public String getLoginMaxActivation() {
		return reachedmaximumactivation;
	}

}
