package com.valtelio.mangareader.firebasenoti;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import unnamed.cbe;
import unnamed.cbn;

public class FirebaseID extends FirebaseInstanceIdService {
 @Override
 public final void onTokenRefresh() {
  FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
  cbn token = firebaseInstanceId.b();
  // A new token is requested when none exists or the current one fails the cbe.c check.
  if (token == null || token.b(cbe.c)) {
   FirebaseInstanceIdService.a(firebaseInstanceId.a.a());
  }
 }
}
