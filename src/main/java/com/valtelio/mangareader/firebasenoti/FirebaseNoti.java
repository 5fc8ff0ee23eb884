/*
 * Messaging service with no overrides, so Firebase's default message handling applies.
 */
package com.valtelio.mangareader.firebasenoti;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseNoti extends FirebaseMessagingService {}
