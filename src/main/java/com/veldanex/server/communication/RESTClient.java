/*
 * Sends a Request to an HTTP endpoint with the Jersey client and returns the reply deserialized
 * into a Response. The request's host and path build the URL, and its query-parameter map and
 * cookie map are attached to it. When the server sign flag is on, the request digest is signed
 * before sending and the response digest is checked after the reply arrives. A failed check
 * rewrites the response's code and description instead of throwing. Any exception is printed and
 * makes the call return null.
 */
package com.veldanex.server.communication;

import com.veldanex.server.common.ServerResources;
import com.veldanex.server.common.Signer;
import com.veldanex.server.communication.entity.MPCAuthInfo;
import com.veldanex.server.communication.entity.Request;
import com.veldanex.server.communication.entity.Response;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import java.util.Map;

import javax.ws.rs.core.Cookie;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class RESTClient {

	public enum Method {GET, POST}
	
	/**
	 * One client, created when the class loads, serves every call from get and post.
	 */
	private static Client client = Client.create(new DefaultClientConfig());
	
	public static Response get(Class<?> responseClass, Request request) {
		return send(responseClass, request, Method.GET);
	}
	
	public static Response post(Class<?> responseClass, Request request) {
		return send(responseClass, request, Method.POST);
	}
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static Response send(Class responseClass, Request request, Method method) {
		
		try {
			// Host and path are read straight from the request; both default to empty strings in
			// Request.
			WebResource service = client.resource(request.getDestHost()).path(request.getDestPath());
			
			// append parameters to URL
			for (Map.Entry<String, String> entry : request.getQueryParamMap().entrySet()) {
				service = service.queryParam(entry.getKey(), entry.getValue());
			}
			
			// attach cookies to the request
			WebResource.Builder builder = null;
			// i only marks the first cookie. The first cookie must start a builder from the
			// resource, and each later cookie chains onto that builder. If the cookie map is
			// empty, builder stays null and the plain resource sends the call below.
			int i = 0;
			for (Map.Entry<String, String> entry : request.getCookieMap().entrySet()) {
				if (i == 0) {
					builder = service.cookie(new Cookie(entry.getKey(), entry.getValue()));
				} else {
					builder = builder.cookie(new Cookie(entry.getKey(), entry.getValue()));
				}
				i++;
			}
			
			// sign the Request
			if (ServerResources.getSignFlag()) {				
				// The signature is stored on the request object before it is serialized. The
				// digest covers local IP, destination host and path, request time and auth code,
				// but not the query parameters or cookies.
				request.setSignInfo(Signer.getInstance().sign(request.makeDigest()));
			}
			
			Response response = null;
			
			if (builder != null) {
				if (Method.GET.equals(method)) {
					response = (Response) builder.get(responseClass);
				} else {
					// POST wraps the request in a JAXBElement named after its runtime simple class
					// name; for example, an MPCAuthInfo is sent under the element name
					// MPCAuthInfo.
					response = (Response) builder.post(responseClass, 
							new JAXBElement(new QName(request.getClass().getSimpleName()), request.getClass(), request));
				}
			} else {
				if (Method.GET.equals(method)) {
					response = (Response) service.get(responseClass);
				} else {
					response = (Response) service.post(responseClass, 
							new JAXBElement(new QName(request.getClass().getSimpleName()), request.getClass(), request));
				}
			}
			
			if (ServerResources.getSignFlag()) {
				// verify the signature of the Response
				boolean verifyResult = Signer.getInstance().verify(response.makeDigest(), response.getSignInfo());
				if (!verifyResult) {
					response.setRetCode(RetCode.RES_VERIFY_SIGN_FAILURE.getCode());
					response.setRetDesc(RetCode.RES_VERIFY_SIGN_FAILURE.getDesc());
				}
			}
			
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static void main(String[] args) {
		// Sends a sample MPCAuthInfo by POST to a local endpoint and prints the returned code and
		// description.
		MPCAuthInfo req = new MPCAuthInfo("45646", "5", "45646");
		req.setDestHost("http://localhost:8080/marketplace");
		req.setDestPath("mpc/authenticate.rest");
		Response res = post(Response.class, req);
		System.out.println(res.getRetCode());
		System.out.println(res.getRetDesc());
	}
	
}
