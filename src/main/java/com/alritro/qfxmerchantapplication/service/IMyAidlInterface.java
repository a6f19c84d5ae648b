/*
 * Contract for the binder AlarmService returns: reports the service name.
 */
package com.alritro.qfxmerchantapplication.service;

import android.os.RemoteException;

public interface IMyAidlInterface {

     public String getServiceName() throws RemoteException;
}
