/*
 * Contract for the logged-in user's IM identity, server settings, default database helper and
 * Android context, implemented by PMDataManager.
 */
package com.pingan.paimkit.common.userdata;

import android.content.Context;

import com.pingan.paimkit.core.dbkit.DBHelper;

public interface ImData {

    public String getUsername();

    public String getJid();

    public String getServerName();

    public String getResource();

    public String getPublicSpaceName();

    public DBHelper getDefaultDbHelper();

    public String getConferenceHost();

    public Context getContext();

}
