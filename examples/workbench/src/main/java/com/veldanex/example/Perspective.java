/*
 * Builds the example's only perspective, with the editor area hidden and the card type view
 * filling nearly all of the page.
 */
package com.veldanex.example;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/** The example's one perspective. */
public class Perspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.addView(CardTypeView.ID, IPageLayout.LEFT, 0.95f, layout.getEditorArea());
	}
}
