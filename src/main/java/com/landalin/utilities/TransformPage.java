/*
 * Both transformPage methods read the view's width and discard it, leaving the view unchanged.
 */
package com.landalin.utilities;

import android.view.View;

public class TransformPage {

	    public void transformPage(View view, float position) {
	        view.getWidth();
	    }

	    public class ParallaxPageTransformer {
	        public void transformPage(View view, float position) {
	            view.getWidth();
	        }
	    }
}
