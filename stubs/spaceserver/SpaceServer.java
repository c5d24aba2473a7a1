// Stand-in space server: holds the named spaces that other JVMs reach over Java RMI, and does the
// container's part for the processors deployed into them. Arguments: name[=ProcessorClass,...] a
// space; -Dspace.locators=host[:port] (port 1099 by default) sets where it is served.
package spaceserver;

import com.j_spaces.core.client.SQLQuery;
import com.mileren.annotation.pojo.SpaceId;
import com.mileren.client.ReadModifiers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openspaces.core.GigaSpace;
import org.openspaces.core.context.GigaSpaceContext;
import org.openspaces.core.transaction.manager.DistributedJiniTxManagerConfigurer;
import org.openspaces.events.EventTemplate;
import org.openspaces.events.adapter.SpaceDataEvent;
import org.openspaces.events.polling.Polling;
import org.openspaces.events.polling.ReceiveHandler;
import org.openspaces.events.polling.receive.ReceiveOperationHandler;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

public class SpaceServer extends UnicastRemoteObject implements Space {

	private static final long serialVersionUID = 1L;
	// kept here so that the registry and the spaces are not collected
	private static final List<Object> SERVED = new ArrayList<>();

	// committed entries by identity, and the changes of each open transaction (null: removed)
	private final Map<Object, Object> entries = new LinkedHashMap<>();
	private final Map<String, Map<Object, Object>> transactions = new HashMap<>();

	SpaceServer() throws RemoteException {
	}

	public static void main(String[] args) throws Exception {
		String[] locator = locator("localhost");
		System.setProperty("java.rmi.server.hostname", locator[0]);
		Registry registry = LocateRegistry.createRegistry(port(locator));
		SERVED.add(registry);
		for (String arg : args) {
			String[] names = arg.split("[=,]");
			SpaceServer space = new SpaceServer();
			SERVED.add(space);
			registry.rebind(names[0], space);
			for (int i = 1; i < names.length; i++)
				deploy(space, Class.forName(names[i]));
			System.out.println("space " + names[0] + " is served at " + String.join(":", locator));
		}
	}

	// creates the processor, sets its @GigaSpaceContext fields and polls for it on its own thread
	private static void deploy(Space space, Class<?> type) throws Exception {
		Object processor = type.getConstructor().newInstance();
		PlatformTransactionManager ptm = new DistributedJiniTxManagerConfigurer().transactionManager();
		GigaSpace gigaSpace = new GigaSpace(space, ptm, ReadModifiers.READ_COMMITTED);
		for (Field field : type.getDeclaredFields())
			if (field.isAnnotationPresent(GigaSpaceContext.class)) {
				field.setAccessible(true);
				field.set(processor, gigaSpace);
			}
		ReceiveOperationHandler handler = (ReceiveOperationHandler) annotated(type, ReceiveHandler.class).invoke(processor);
		Object template = annotated(type, EventTemplate.class).invoke(processor);
		Method listener = annotated(type, SpaceDataEvent.class);
		long receiveTimeout = type.getAnnotation(Polling.class).receiveTimeout();
		new Thread(() -> {
			while (true) {
				Object event = handler.receive(template, gigaSpace, receiveTimeout);
				if (event == null)
					continue;
				// The entry was taken before this transaction began, so a rollback does not put it
				// back in the space. A transactional GigaSpaces polling container takes the entry
				// within the transaction, so there a rollback returns it.
				TransactionStatus status = listener.isAnnotationPresent(Transactional.class)
						? ptm.getTransaction(null) : null;
				try {
					listener.invoke(processor, event);
					if (status != null)
						ptm.commit(status);
				} catch (Exception e) {
					e.printStackTrace();
					if (status != null)
						ptm.rollback(status);
				}
			}
		}, type.getSimpleName()).start();
	}

	// the space.locators setting, where set, takes the place of the locators that the code names
	public static Space lookup(String name, String locators) {
		try {
			String[] locator = locator(locators);
			return (Space) LocateRegistry.getRegistry(locator[0], port(locator)).lookup(name);
		} catch (Exception e) {
			throw new IllegalStateException("space " + name + " not reached", e);
		}
	}

	private static String[] locator(String locators) {
		return System.getProperty("space.locators", locators).split(":");
	}

	private static int port(String[] locator) {
		return locator.length > 1 ? Integer.parseInt(locator[1]) : Registry.REGISTRY_PORT;
	}

	@Override
	public synchronized void write(Object entry, String transaction) throws Exception {
		changes(transaction).put(key(entry), entry);
		notifyAll();
	}

	@Override
	public synchronized List<Object> find(Object template, String transaction, boolean dirty,
			boolean take, int max, long timeout) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		while (true) {
			// committed state, with the transaction's own changes, or every open one's when dirty
			Map<Object, Object> view = new LinkedHashMap<>(entries);
			transactions.forEach((id, changes) -> {
				if (dirty || id.equals(transaction))
					view.putAll(changes);
			});
			List<Object> found = new ArrayList<>();
			for (Map.Entry<Object, Object> entry : view.entrySet())
				if (found.size() < max && entry.getValue() != null && matches(template, entry.getValue())) {
					found.add(entry.getValue());
					if (take)
						changes(transaction).put(entry.getKey(), null);
				}
			long left = end - System.currentTimeMillis();
			if (!found.isEmpty() || left <= 0)
				return found;
			wait(left);
		}
	}

	@Override
	public synchronized void end(String transaction, boolean commit) {
		Map<Object, Object> changes = transactions.remove(transaction);
		if (commit && changes != null)
			entries.putAll(changes);
		notifyAll();
	}

	private Map<Object, Object> changes(String transaction) {
		return transaction == null ? entries : transactions.computeIfAbsent(transaction, id -> new LinkedHashMap<>());
	}

	// an entry's identity: its class and @SpaceId value
	private static Object key(Object entry) throws Exception {
		Method id = annotated(entry.getClass(), SpaceId.class);
		return id == null ? new Object() : Arrays.asList(entry.getClass(), id.invoke(entry));
	}

	// a query matches every entry of its class, a template those whose fields equal its non-null ones
	private static boolean matches(Object template, Object entry) throws Exception {
		if (template instanceof SQLQuery)
			return ((SQLQuery<?>) template).type.isInstance(entry);
		if (!template.getClass().isInstance(entry))
			return false;
		for (Field field : template.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			Object value = field.get(template);
			if (value != null && !value.equals(field.get(entry)))
				return false;
		}
		return true;
	}

	private static Method annotated(Class<?> type, Class<? extends Annotation> annotation) {
		for (Method method : type.getMethods())
			if (method.isAnnotationPresent(annotation))
				return method;
		return null;
	}
}
