// Stand-in for the maker's hot-fix marker class: the generated files only name it.
package com.nd.sdp.imapp.fix;

public class Hack {
}
