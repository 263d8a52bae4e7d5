// Stand-in for the App Factory host's marker of an activity that contains other activities' pages
// (com.nd.smartcan.appfactory.businessInterface.IContainInterface).
package com.nd.smartcan.appfactory.businessInterface;

public interface IContainInterface {
}
