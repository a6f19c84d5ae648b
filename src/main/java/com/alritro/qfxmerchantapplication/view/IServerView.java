/*
 * Callback contract for requests: one method receives failures, the other a successful result of
 * type T.
 */
package com.alritro.qfxmerchantapplication.view;

public interface IServerView<T>{

   void  getThrowable(Throwable e, String message);
   void RequsetBeanSuccess(T t);

}
