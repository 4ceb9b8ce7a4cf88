/*
 * Binder interface of the ad service. Two calls submit an ad event, one of them with a touch
 * count, and one asks for an ad for a screen; each returns an int.
 */
package com.bridefen.android.ad;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAdService extends IInterface
{
    public int submitAdData(String positionKey, String userName, String userPassword, long userId, long eventId, String longla, String latla) throws RemoteException;
    public int submitAdDataWithTouchTimes(String positionKey, String userName, String userPassword, long userId, long eventId, int touchTimes, String longla, String latla) throws RemoteException;
    public int getAd(String screenId, boolean config) throws RemoteException;
}
