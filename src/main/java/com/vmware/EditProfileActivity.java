/*
 * Lets the user edit their account profile (first and last name, email, company, country) and
 * submit it to the web service. onCreate builds a sorted country spinner, fills the fields from
 * the first entry of AccountDetailHandler.acctDetailsList, and wires up the Cancel and Submit
 * buttons. Submit checks the combined name length and then checks each field's characters,
 * stopping at the first failure. It then URL-encodes the values and calls WebAPI.updateProfile
 * while a progress dialog is shown. When that dialog is dismissed, the listener reads
 * EditProfileHandler.updatestatus and shows a success, failure or server-error dialog, and each of
 * these closes the screen.
 */
package com.vmware;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.AccountDetailHandler;
import com.vmware.handlers.EditProfileHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.utils.Config;
import com.vmware.utils.Utils;
import com.vmware.utils.WebAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditProfileActivity extends Activity{

	private  ArrayAdapter<String> countryArrayAdapter;

	public ProgressDialog editProfileProgress;

	/**
	 * Set to the current instance in onCreate so other code can reach this screen through a static
	 * field.
	 */
	public  static Activity editProfile;

	/**
	 * Holds the trimmed text typed by the user while it is validated, then the URL-encoded form
	 * that is sent to updateProfile.
	 */
	public static String firstName,lastName;

	private static String countryName;

	/**
	 * The selected country with each space replaced by %20, as passed to updateProfile; for
	 * example "New Zealand" becomes "New%20Zealand".
	 */
	public String selectedCountryname;

	private ImageView epbackpress;

	public ArrayList<LoginDatabaseHandler.UserAccountDetails> userAcctDetails ;
	public LoginDatabaseHandler logindbHandler;
	/**
	 * Used to show the validation error dialogs.
	 */
	Utils utilsobj = new Utils();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.editprofile);
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		editProfile = this;
		final EditText editFirstName = (EditText) findViewById(R.id.editFirstName);
		final EditText editLastName = (EditText) findViewById(R.id.editLastName);
		final EditText editEmail = (EditText) findViewById(R.id.editEmail);
		final EditText editCompany = (EditText) findViewById(R.id.editCompany);

		final Spinner editCountries = (Spinner) findViewById(R.id.editCountries);

		epbackpress = (ImageView) findViewById(R.id.iveditprofileback);
		epbackpress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});


		//Populate country names from xml
		final String[] countryArray_Name = getResources().getStringArray(R.array.Country);
		// The adapter and the selection listener both index this same sorted array, so a spinner
		// position maps straight to the right name.
		Arrays.sort(countryArray_Name); // sort the country names list and displays
		countryArrayAdapter = new ArrayAdapter<String>(this,R.layout.spinnertext, countryArray_Name);
		countryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		editCountries.setAdapter(countryArrayAdapter);

		editCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,long arg3) {
				// The position indexes the sorted countryArray_Name; the name is kept raw in
				// countryName and with spaces encoded in selectedCountryname.
				int item = editCountries.getSelectedItemPosition();
				countryName = countryArray_Name[item];	

				selectedCountryname = countryName.replace(" ", "%20");

			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		
		// Prefills only when account details are already loaded; otherwise the form starts empty
		// and the spinner stays on its first entry.
		if(AccountDetailHandler.acctDetailsList.size() > 0)
		{
			editFirstName.setText(AccountDetailHandler.acctDetailsList.get(0).getFirstname());
			editLastName.setText(AccountDetailHandler.acctDetailsList.get(0).getLastname());
			editEmail.setText(AccountDetailHandler.acctDetailsList.get(0).getUsername());
			editCompany.setText(AccountDetailHandler.acctDetailsList.get(0).getOrganization());
			// Looks up the stored country in the sorted adapter so the spinner opens on the user's
			// current country.
			int spinnerPosition = countryArrayAdapter.getPosition(AccountDetailHandler.acctDetailsList.get(0).getCountry());
			//set the default according to value
			editCountries.setSelection(spinnerPosition);
			editFirstName.getText().toString().trim();
		}

		// Here ll set clik listener for Submit, Cancel 

		TextView btnCancel = (TextView) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView btnEditProfileSubmit = (TextView) findViewById(R.id.btnEditProfileSubmit);
		btnEditProfileSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The length limit applies only when a first name was entered, and it adds the
				// untrimmed lengths of both names: a 10-character first name plus a 21-character
				// last name gives 31, which is over 30, so the dialog is shown and nothing is
				// submitted.
				if(editFirstName.getText().toString().trim() != null && !editFirstName.getText().toString().trim().equalsIgnoreCase("")){
					int totalLength = editFirstName.getText().toString().length();
					if(editLastName.getText().toString()!= null && !editLastName.getText().toString().equalsIgnoreCase("")){
						totalLength = totalLength+ editLastName.getText().toString().length();
					}
					if(totalLength > 30){

						AlertDialog.Builder lenghtTooLong = new AlertDialog.Builder(EditProfileActivity.this);
						lenghtTooLong.setMessage(R.string.First_Length_exceeds_max_characters );
						lenghtTooLong.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {								
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();

							}
						});

						lenghtTooLong.show();
						return;
					}	
				}
				// The trimmed values are stored before validation so the checks below and the
				// empty test work on them.
				EditProfileActivity.firstName=editFirstName.getText().toString().trim();
				String company_str = editCompany.getText().toString().trim().replace(" ", " ");
				String company = null;
				EditProfileActivity.lastName=editLastName.getText().toString().trim();

				boolean checkfirstname=checkspecialcharacters(EditProfileActivity.firstName);
				boolean checklastname=checkspecialcharacters(EditProfileActivity.lastName);
				boolean checkcompanyname=checkspecialcharacters(company_str);
								
				
										
				// The checks run in a fixed order: empty first name, then disallowed characters in
				// the first name, last name and company. Only the first field that fails is
				// reported, cleared and focused.
				if(firstName.trim().equalsIgnoreCase("")){
					utilsobj.displayDialog(EditProfileActivity.this,getResources().getString(R.string.fname_err));
					editFirstName.requestFocus();
				}else if(checkfirstname){
					utilsobj.displayDialog(EditProfileActivity.this,getResources().getString(R.string.trusted_share_not_use_blank_space_and_special_char_fname));
					editFirstName.setText("");
					editFirstName.requestFocus();					
				}else if(checklastname){
					utilsobj.displayDialog(EditProfileActivity.this,getResources().getString(R.string.trusted_share_not_use_blank_space_and_special_char_lname));
					editLastName.setText("");
					editLastName.requestFocus();
				}else if(checkcompanyname){
					utilsobj.displayDialog(EditProfileActivity.this,getResources().getString(R.string.trusted_share_not_use_blank_space_and_special_char_cname));
					editCompany.setText("");
					editCompany.requestFocus();
				}else {
					
													
					try {
						// Validation has already limited these values to letters, digits and
						// spaces, so encoding only turns spaces into plus signs; for example "Mary
						// Ann" becomes "Mary+Ann".
						firstName = URLEncoder.encode(editFirstName.getText().toString().trim(), "UTF-8");
						lastName = URLEncoder.encode(editLastName.getText().toString().trim(), "UTF-8");
						company = URLEncoder.encode(company_str, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					
					
					
					// Send the profile update to the web service.

					WebAPI webapi = new WebAPI(EditProfileActivity.this);
					if (Config.networkConnectionCheck(EditProfileActivity.this)) {
						// With a single organisation its ID is taken from index 0; otherwise the
						// organisation at OrgListActivity.selected_org_pos is used.
						if(LoginHandler.arraylistdata.size() == 1)
						{
							editProfileProgress = Config.getProgressDialog(EditProfileActivity.this);
							webapi.updateProfile(editEmail.getText().toString().trim(), firstName, lastName, company,selectedCountryname, LoginHandler.arraylistdata.get(0).getOrgId(), Config.app_version);
						}else{
							editProfileProgress = Config.getProgressDialog(EditProfileActivity.this);
							webapi.updateProfile(editEmail.getText().toString().trim(), firstName, lastName, company,selectedCountryname, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.app_version);								
						}

						// The result is read only after the progress dialog is dismissed. The
						// status is compared, ignoring case, with the ok and failed strings, and
						// any other value is shown as a server problem.
						editProfileProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {
								try {
									if (EditProfileHandler.updatestatus.equalsIgnoreCase(getResources().getString(R.string.ok))){
										try{
											AlertDialog.Builder success = new AlertDialog.Builder(EditProfileActivity.this);
											success.setCancelable(false);
											success.setTitle(getResources().getString(R.string.updated));
											success.setMessage(getResources().getString(R.string.profile_updated_successfully));
											success.setIcon(R.drawable.success);

											success.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
												public void onClick(DialogInterface dialog,int which){ 
													// Closes the edit screen after the user acknowledges
													// the outcome.
													finish();
												}
											});
											success.show();
										}catch(Exception e){

										}
									}
									else if(EditProfileHandler.updatestatus.equalsIgnoreCase(getResources().getString(R.string.failed))){
										AlertDialog.Builder failed = new AlertDialog.Builder(EditProfileActivity.this);
										failed.setCancelable(false);
										failed.setTitle(getResources().getString(R.string.msg_failed));
										failed.setMessage(getResources().getString(R.string.msg_failed));
										failed.setIcon(R.drawable.error);

										failed.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog,int which){ 
												finish();
											}
										});
										failed.show();

									}
									else{
										AlertDialog.Builder notSucess = new AlertDialog.Builder(EditProfileActivity.this);
										notSucess.setCancelable(false);
										notSucess.setTitle(getResources().getString(R.string.edit_acct_profile));
										notSucess.setMessage(getResources().getString(R.string.server_problem_error));
										notSucess.setIcon(R.drawable.error);

										notSucess.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog,int which){ 
												finish();
											}
										});
										notSucess.show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} else {
						Toast.makeText(EditProfileActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
					}

				}

			}
		});
	}

	
	/**
	 * Returns true if the text holds any character other than an ASCII letter, a digit or a space.
	 * For example "O'Brien" and "José" both return true, while "Mary Ann 2" and the empty string
	 * return false.
	 */
	private boolean checkspecialcharacters(String str){
		
		Pattern p = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);	//allows only letters, digits and spaces
		Matcher m = p.matcher( str );
		return m.find();
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);			
	}	
	
	/**
	 * Closes the screen after the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
