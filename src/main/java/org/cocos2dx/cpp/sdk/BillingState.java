/*
 * Enumerates seven billing states, from not ready through querying, purchasing and restoring.
 */
package org.cocos2dx.cpp.sdk;

enum BillingState {
	UnReady,
	Ready,
	QueryINAPP,
	QuerySUSB,
	Purchasing,
	RestoringINAPP,
	RestoringSUBS
};
