// Stand-in for the in-app billing v3 helper's Purchase (Google's sample code): the purchase a finished flow reports; none is ever made here.
package com.pelvera.ledclock;

public class Purchase {
}
