/*
 * Supplies MarketGatewayClientApi instances for dagger injection by delegating to
 * EleResDistributeDataModule.provideMarketGatewayClientApi. The three providers are stored at
 * construction, and each is queried afresh on every get call. Any scoping or reuse of the result
 * therefore depends on those providers and the module, not on this class. create is a static
 * shortcut for the constructor.
 */
package com.nd.ele.res.distribute.sdk.request.depend;

import android.content.Context;

import com.nd.ele.res.distribute.sdk.request.MarketGatewayClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class EleResDistributeDataModule_ProvideMarketGatewayClientApiFactory implements Factory<MarketGatewayClientApi> {
	private final EleResDistributeDataModule module;
	private final Provider<Context> contextProvider;
	private final Provider<RequestInterceptor> interceptorProvider;
	private final Provider<Client> clientProvider;

	public EleResDistributeDataModule_ProvideMarketGatewayClientApiFactory(EleResDistributeDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
		// These asserts only run when the JVM has assertions enabled; otherwise a null argument is
		// stored and fails later inside get.
		assert module != null;
		this.module = module;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert interceptorProvider != null;
		this.interceptorProvider = interceptorProvider;
		assert clientProvider != null;
		this.clientProvider = clientProvider;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MarketGatewayClientApi get() {
		// Each call pulls a new context, interceptor and client from their providers and passes
		// them to the module in that order.
		MarketGatewayClientApi provided = module.provideMarketGatewayClientApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
		// A null result from the module becomes an immediate NullPointerException here, so callers
		// of get never receive null.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<MarketGatewayClientApi> create(EleResDistributeDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {
		return new EleResDistributeDataModule_ProvideMarketGatewayClientApiFactory(module, contextProvider, interceptorProvider, clientProvider);
	}
}
