/*
 * Keeps the signed-in user's record in the shared DbUtils database and keeps its password
 * separately in a PrefsStore. saveUserInfo replaces any existing record and moves a non-empty
 * password out to the store before saving. loadUserInfo reads the first record. When the store has
 * no password but the record still holds an encrypted one, it decrypts it, moves it to the store
 * and saves the record with an empty password.
 */
package com.zendatec.oleducation.teacher.db;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AesUtil;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.teacher.plugin.PrefsStore;

public class UserInfoLoader
{
	private DbUtils db;
	private Context context;
	
	public UserInfoLoader(Context context) 
	{
		db = DatabaseHelper.getDbUtils(context);
		this.context = context;
	}
	

	
	/**
     * Get the stored user's password from SharedPreferences. Default is an
     * empty string.
     *
     * @param context The context to use
     * @return The saved user's password
     */
    public static String getStoredPassword(final Context context) 
    {
    	// storePassword uses the same store and key names; if they differ, this read returns the
    	// empty default.
    	PrefsStore myprefs = new PrefsStore(context, "snmae-lgoin-s12w_file");
        return myprefs.getString("snmae-lgoin-wdfw", "");
    }

    public static String getPassword(final Context context)
    {
        return getStoredPassword(context);
    }

    /**
     * Save the user's password in SharedPreferences.
     *
     * @param context The context to use
     * @param password The user's password
     */
    public static void storePassword(final Context context, String password) 
    {
        PrefsStore myprefs = new PrefsStore(context, "snmae-lgoin-s12w_file");
        myprefs.editor().putString("snmae-lgoin-wdfw", password).commit();
    }
	
	public UserInfo loadUserInfo()
	{
	 UserInfo ui = null;
		try {
			// With no stored row, ui stays null and is returned as is.
			ui = db.findFirst(UserInfo.class);
			if(ui == null)
				ui = null;
			else
			{
				String savedPassword = getStoredPassword(context);
				// The move from record to store runs only while the store is empty, so once it has
				// succeeded it is not repeated.
				if(TextUtils.isEmpty(savedPassword))
				{
					String rawSavedPassword = ui.getPassword();
					if(!TextUtils.isEmpty(rawSavedPassword)) 
					{
						savedPassword = AesUtil.decrypt(rawSavedPassword, "<AES_KEY>");
						if(!TextUtils.isEmpty(savedPassword)) 
						{
							// The password is cleared before saveUserInfo, so that call finds it
							// empty, skips storePassword and saves the record without it; the
							// decrypted value is stored right after.
							ui.setPassword("");
							saveUserInfo(ui);
							storePassword(context, savedPassword);
							LogUtils2.getWarnLevel("UserOperation", "Update success");
						}
					}
				}
			}
		} 
		catch (DbException e) {
			e.printStackTrace();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
	    return ui;
	}

	public UserInfo getUserInfo()
	{
		return loadUserInfo();
	}

	public void saveUser(UserInfo userInfo)
	{
		saveUserInfo(userInfo);
	}

	public void saveUserInfo(UserInfo userInfo)
	{
		if(userInfo != null)
		{
			try {
				// Deleting all rows first leaves the table holding only the record saved here,
				// which is the one findFirst returns.
				db.deleteAll(UserInfo.class);
				if(!TextUtils.isEmpty(userInfo.getPassword())) {
					storePassword(context, userInfo.getPassword());
					// This changes the caller's object too, so the caller's object no longer
					// carries the password after saving.
					userInfo.setPassword(null);
				}
				db.save(userInfo);
			} 
			catch (DbException e) {
				e.printStackTrace();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only the database record is deleted; the password in the PrefsStore is left as it was.
	 */
	public void clearUserInfo()
	{
			try {
				db.deleteAll(UserInfo.class);
			} 
			catch (DbException e) {
				e.printStackTrace();
			}
	}
	
}
