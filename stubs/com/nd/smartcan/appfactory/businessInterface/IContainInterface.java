// Stand-in for the App Factory host's marker of an activity that holds other activities' pages.
package com.nd.smartcan.appfactory.businessInterface;

public interface IContainInterface {
}
