package com.android.billingclient.api;

/** Stand-in for Play Billing's Purchase: none is ever owned, so it carries nothing. */
public class Purchase {
}
