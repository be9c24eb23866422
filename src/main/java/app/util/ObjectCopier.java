/*
 * Deep-copies objects by writing them with Java serialization into an in-memory byte array and
 * reading them straight back, which yields a new object graph. Every object reached must be
 * Serializable, else writeObject throws NotSerializableException, an IOException.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public abstract class ObjectCopier {
    public static Object deepCopy(Object object) throws IOException, ClassNotFoundException{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        //将当前对象写入字节输出流中。
        oos.writeObject(object);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bais);
        //从字节输入流中读取一个对象，并将它转换为Object对象
        return ois.readObject();
    }

    /**
     * Same round trip typed as a List; the list class and all elements must be serializable, and a
     * null list comes back as null.
     */
    public static List deepCopyList(List obj) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bais);
        return (List) ois.readObject();
    }
}
