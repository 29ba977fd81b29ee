// Device stand-in for EGL (no GPU here): getEGL() answers as a display with one ES 2 config and no current context.
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class, EGL11.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					String name = method.getName();
					if (name.equals("eglChooseConfig") && args[4] != null) ((int[]) args[4])[0] = 1;
					if (name.equals("eglGetCurrentContext")) return EGL10.EGL_NO_CONTEXT;
					// Display queries give EGL_NO_DISPLAY here, while Android's eglGetDisplay for
					// the default display returns a usable display.
					if (name.equals("eglGetDisplay") || name.equals("eglGetCurrentDisplay")) return EGL10.EGL_NO_DISPLAY;
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return true;
					if (type == int.class) return 0;
					return null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
