package com.valtelio.mangareader.firebasenoti;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseID extends FirebaseInstanceIdService {
 @Override
 public final void onTokenRefresh() {
  // A new token is requested when none exists or the current one was made for another app version.
  FirebaseInstanceId.getInstance().getToken();
 }
}
