/*
 * Parses an account-details XML response with SAX. For each account-details element it reads first
 * name, last name, user name, country and organization into a CommonData placed at the head of the
 * static acctDetailsList. It also saves the same fields to the offline accounts store, keyed by
 * the user and org ids of the current login.
 */
package com.vmware.handlers;

import android.content.Context;

import com.vmware.OrgListActivity;
import com.vmware.R;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.utils.CommonData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * acctDetailsList is static and replaced by each constructor call, so it holds only the latest
 * handler's results; a reference taken earlier keeps pointing at the old list.
 */
public class AccountDetailHandler extends DefaultHandler {
	// ===========================================================
	// Fields
	// ===========================================================

	public static ArrayList<CommonData> acctDetailsList;
	Context context;
	LoginDatabaseHandler logindbHandler;

	// ===========================================================
	// Methods
	// ===========================================================
	public AccountDetailHandler(Context context) {
		acctDetailsList = new ArrayList<CommonData>();
		this.context = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase(context.getResources().getString(R.string.acct_details))) {
			CommonData data = new CommonData();
			String firstname = attributes
					.getValue(context.getResources().getString(R.string.fname));
			String lastname = attributes.getValue(context.getResources().getString(R.string.lname));
			String username = attributes.getValue(context.getResources().getString(R.string.uname));
			String country = attributes.getValue(context.getResources().getString(R.string.country));
			String organization = attributes
					.getValue(context.getResources().getString(R.string.orgnization));

			data.setFirstname(firstname);
			data.setLastname(lastname);
			data.setUsername(username);
			data.setCountry(country);
			data.setOrganization(organization);
			// Index 0 puts each new entry first; with two account elements, the second one parsed
			// ends up at position 0.
			acctDetailsList.add(0,data);
			
			String userid = null, orgid = null;
			// With one login entry, its ids are used directly. With several, selected_org_pos
			// picks the organization. With none, both ids stay null and the row is inserted with
			// null ids.
			if (LoginHandler.arraylistdata.size() == 1) {
				userid = LoginHandler.arraylistdata.get(0).getUserid();
				orgid = LoginHandler.arraylistdata.get(0).getOrgId();
			} else if (LoginHandler.arraylistdata.size() > 1) {
				userid = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getUserid();
				orgid = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getOrgId();
			}
			// A fresh database handler is opened and closed for each matching element, so
			// endDocument has nothing to release.
			logindbHandler = new LoginDatabaseHandler(context);
			logindbHandler.open();
			logindbHandler.insertOfflineAccountsDetail(userid, orgid,
					username, firstname, lastname, organization, country);
			logindbHandler.close();
		}
	}

}
