// Stand-in for panelSwitchHelper (com.effective.android.panel), written from this app's calls.
package com.effective.android.panel.view.content;

/** The part of a PanelSwitchLayout above the panels: the content and the input with its EditText. */
public interface IContentContainer {

    /** The id from the panelswitch_edit_view attribute, or 0 (then the first EditText inside is used). */
    int getEditViewId();
}
