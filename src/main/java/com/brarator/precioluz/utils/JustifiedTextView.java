/*
 * Shows text as justified HTML in a transparent WebView. Each setter stores its value and then
 * rebuilds and reloads the whole page, so text, colour and size always render together.
 */
package com.brarator.precioluz.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Locale;

/**
 * WebView que muestra su texto justificado, con el color y el tamaño dados.
 */
public class JustifiedTextView extends WebView {
	private String text = "";
	private int textColor = Color.BLACK;
	private int textSize = 14;

	public JustifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebChromeClient(new JustifiedChromeClient(this));
		setBackgroundColor(Color.TRANSPARENT);
	}

	public void setText(String s) {
		text = s;
		render();
	}

	public void setTextColor(int color) {
		textColor = color;
		render();
	}

	public void setTextSize(int size) {
		textSize = size;
		render();
	}

	private void render() {
		// Locale.US writes the alpha with a dot, as CSS needs, even on devices whose locale uses
		// commas: alpha 255 gives 1.000 and 128 gives 0.502. The text goes into the body as it is,
		// so any markup in it is rendered.
		loadDataWithBaseURL(null, String.format(Locale.US,
				"<html><body style=\"margin:0;text-align:justify;color:rgba(%d,%d,%d,%.3f);font-size:%dpx\">%s</body></html>",
				Color.red(textColor), Color.green(textColor), Color.blue(textColor), Color.alpha(textColor) / 255f,
				textSize, text), "text/html", "utf-8", null);
	}
}
