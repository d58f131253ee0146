// Stand-in for Forge's EventBus (not the real class): listeners by event type and priority, cancel and receiveCanceled.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	/**
	 * One listener. {@code type} is the event class it takes, or null when it came from
	 * {@link #addListener(Consumer)}: a lambda or method reference does not tell its parameter type at run time,
	 * so such a listener is tried with each posted event class once; a ClassCastException raised by the cast in
	 * the lambda's own frame (not inside its body) marks that class as not accepted, success marks it accepted.
	 */
	private static final class Listener {
		final EventPriority priority;
		final boolean receiveCanceled;
		final Class<?> type;
		final Consumer<Event> call;
		final Map<Class<?>, Boolean> accepts = new HashMap<>();

		Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {
			this.priority = priority;
			this.receiveCanceled = receiveCanceled;
			this.type = type;
			this.call = call;
		}
	}

	private final List<Listener> listeners = new ArrayList<>();

	@Override
	public void register(Object target) {
		boolean statics = target instanceof Class<?>;
		Class<?> cls = statics ? (Class<?>) target : target.getClass();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
				if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
				if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
					throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event");
				m.setAccessible(true);
				Object receiver = statics ? null : target;
				add(new Listener(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], event -> invoke(m, receiver, event)));
			}
			if (statics) break;
		}
	}

	private static void invoke(Method m, Object receiver, Event event) {
		try {
			m.invoke(receiver, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException r) throw r;
			if (cause instanceof Error err) throw err;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Consumer<T> consumer) {
		add(new Listener(EventPriority.NORMAL, false, null, (Consumer<Event>) consumer));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
		add(new Listener(priority, receiveCanceled, eventType, (Consumer<Event>) consumer));
	}

	private synchronized void add(Listener listener) {
		listeners.add(listener);
		listeners.sort(Comparator.comparing(l -> l.priority)); // stable: same priority keeps registration order
	}

	@Override
	public boolean post(Event event) {
		List<Listener> snapshot;
		synchronized (this) {
			snapshot = new ArrayList<>(listeners);
		}
		for (Listener l : snapshot) {
			if (event.isCanceled() && !l.receiveCanceled) continue;
			if (l.type != null) {
				if (l.type.isInstance(event)) l.call.accept(event);
				continue;
			}
			Boolean known = l.accepts.get(event.getClass());
			if (Boolean.FALSE.equals(known)) continue;
			try {
				l.call.accept(event);
				if (known == null) l.accepts.put(event.getClass(), true);
			} catch (ClassCastException e) {
				if (known == null && thrownByLambdaCast(e)) l.accepts.put(event.getClass(), false);
				else throw e;
			}
		}
		return event.isCanceled();
	}

	/**
	 * The cast failed in the lambda's hidden frame (hidden frames are left out, so the top frame is this bus).
	 * A trace-less exception (the JVM's preallocated fast throw) can only come from that cast on a first try.
	 */
	private static boolean thrownByLambdaCast(ClassCastException e) {
		StackTraceElement[] trace = e.getStackTrace();
		if (trace.length == 0) return true;
		String top = trace[0].getClassName();
		return top.equals(EventBus.class.getName()) || top.contains("$$Lambda");
	}
}
