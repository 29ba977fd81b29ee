// Device stand-in for the GPU: GL10 and GL20 that draw nothing; shaders compile and link, ids count up.
package device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

public final class FakeGL implements InvocationHandler {
	private int nextId = 1;

	public static final FakeGL INSTANCE = new FakeGL();
	public static final GL20 GL20 = (GL20) Proxy.newProxyInstance(FakeGL.class.getClassLoader(),
			new Class<?>[] { GL20.class }, INSTANCE);
	public static final javax.microedition.khronos.opengles.GL10 GL10 = (javax.microedition.khronos.opengles.GL10) Proxy
			.newProxyInstance(FakeGL.class.getClassLoader(),
					new Class<?>[] { javax.microedition.khronos.opengles.GL10.class }, INSTANCE);

	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGetString")) return ((Integer) args[0]) == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
		if (name.endsWith("InfoLog")) return "";
		// Every shader compiles and every program links here, whatever its source, while a real GL
		// driver reports false for a failed compile or link.
		if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
			int pname = (Integer) args[1];
			((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}
		if (name.startsWith("glCreate") || name.startsWith("glGen") && method.getReturnType() == int.class) return nextId++;
		Class<?> type = method.getReturnType();
		if (type == int.class) return 0;
		if (type == boolean.class) return false;
		if (type == float.class) return 0f;
		return null;
	}
}
