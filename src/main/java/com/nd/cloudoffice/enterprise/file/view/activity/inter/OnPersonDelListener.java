/*
 * Callback that receives the user id when a person's delete control is clicked.
 */
package com.nd.cloudoffice.enterprise.file.view.activity.inter;

public interface OnPersonDelListener {
     void onDelClicked(long userId);
}
