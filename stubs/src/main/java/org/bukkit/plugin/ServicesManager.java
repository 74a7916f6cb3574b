package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Bukkit's services manager: one provider a service type. */
public class ServicesManager {
	public final Map<Class<?>, Object> providers = new HashMap<>();

	/** Null when no provider is registered for the service. */
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		T provider = service.cast(providers.get(service));
		return provider == null ? null : new RegisteredServiceProvider<>(provider);
	}
}
