// Stand-in for the maker's plain HTTP helper (http.*): the request methods.
package http;

public enum HTTPMethod {
    GET, POST, PUT, DELETE
}
