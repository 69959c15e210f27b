// Stand-in for the in-app billing library's purchase details; the stand-in store sells nothing.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
