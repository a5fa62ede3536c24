// Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx), for running under Robolectric:
// the object that the KTX extensions (Firebase.remoteConfig) hang on.
package com.google.firebase.ktx

object Firebase
