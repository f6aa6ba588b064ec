package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import io.zaldara.carrotquestchat.mvp.strategy.RemoveByTagAndSkipStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry Moxy looks up by reflection, written by hand in place of what its annotation processor
 * generates: a presenter's view state comes from its $$ViewStateProvider, a class's presenter binders are
 * the $$PresentersBinder of it and of its superclasses, and there is one instance of each strategy the
 * $$State commands use.
 */
public final class MoxyReflector {

	private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

	static {
		sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
		sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
		sStrategies.put(RemoveByTagAndSkipStrategy.class, new RemoveByTagAndSkipStrategy());
		sStrategies.put(SkipStrategy.class, new SkipStrategy());
	}

	public static Object getViewState(Class<?> presenterClass) {
		ViewStateProvider viewStateProvider = (ViewStateProvider) newInstance(presenterClass.getName() + "$$ViewStateProvider");
		return viewStateProvider == null ? null : viewStateProvider.getViewState();
	}

	public static List<Object> getPresenterBinders(Class<?> delegated) {
		List<Object> binders = new ArrayList<>();
		for (Class<?> c = delegated; c != null; c = c.getSuperclass()) {
			Object binder = newInstance(c.getName() + "$$PresentersBinder");
			if (binder != null) {
				binders.add(binder);
			}
		}
		return binders.isEmpty() ? null : binders;
	}

	public static Object getStrategy(Class<?> strategyClass) {
		return sStrategies.get(strategyClass);
	}

	private static Object newInstance(String className) {
		try {
			return Class.forName(className).newInstance();
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}
}
