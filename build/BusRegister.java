// The registration that utilcode's Gradle bus plugin would make: finds the app's methods marked
// @BusUtils.Bus in the compiled classes and writes BusUtils.init() to register each of them.
// Run by the build after compiling: java -cp <asm> BusRegister.java target/classes
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class BusRegister {

    /**
     * Descriptor of the nested annotation type, compared with what ASM passes to visitAnnotation.
     */
    static final String BUS = "Lcom/blankj/utilcode/util/BusUtils$Bus;";
    /**
     * Holds one eight-slot array per marked method, in the order of registerBus's parameters; scan
     * fills it and main reads it once every class has been scanned.
     */
    static final List<Object[]> buses = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[0]);
        // Only classes under com/ralvaza are scanned, so library classes in the same tree are
        // never registered.
        try (Stream<Path> files = Files.walk(classes.resolve("com/ralvaza"))) {
            // Turning the stream into an Iterable lets the loop body throw the IOException from
            // readAllBytes.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                scan(Files.readAllBytes(file));
            }
        }
        Path busUtils = classes.resolve("com/blankj/utilcode/util/BusUtils.class");
        // COMPUTE_MAXS makes ASM work out the stack and locals, which is why the generated code
        // can end with visitMaxs(0, 0).
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        // With the writer as delegate, every member other than init is copied unchanged.
        new ClassReader(Files.readAllBytes(busUtils)).accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exc);
                if (!name.equals("init") || !desc.equals("()V")) {
                    return mv;
                }
                mv.visitCode();
                for (Object[] bus : buses) {
                    // registerBus is called with INVOKESPECIAL on this, so init must be an
                    // instance method.
                    mv.visitVarInsn(Opcodes.ALOAD, 0);
                    for (int i = 0; i < 5; i++) {
                        // Pushes slots 0 to 4 as string constants: the tag, class, method,
                        // parameter type and parameter name.
                        mv.visitLdcInsn(bus[i]);
                    }
                    // A Boolean cannot be an LDC constant, so sticky becomes ICONST_1 or ICONST_0.
                    mv.visitInsn((Boolean) bus[5] ? Opcodes.ICONST_1 : Opcodes.ICONST_0);
                    mv.visitLdcInsn(bus[6]);
                    mv.visitLdcInsn(bus[7]);
                    mv.visitMethodInsn(Opcodes.INVOKESPECIAL, "com/blankj/utilcode/util/BusUtils", "registerBus",
                            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/String;I)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                // Returning null makes the reader skip the old body of init, so only the generated
                // calls remain; with no marked methods, init just returns.
                return null;
            }
        }, 0);
        Files.write(busUtils, writer.toByteArray());
        System.out.println("BusUtils: " + buses.size() + " receivers registered");
    }

    /** Records each marked method: tag, class, method, parameter type and name, sticky, thread mode, priority. */
    static void scan(byte[] bytes) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String className;

            @Override
            public void visit(int version, int access, String name, String sig, String sup, String[] itf) {
                // For example, com/ralvaza/a/B$C becomes com.ralvaza.a.B$C.
                className = name.replace('/', '.');
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                Type[] params = Type.getArgumentTypes(desc);
                // Every method gets these defaults, but the array is kept only if the annotation
                // turns up.
                Object[] bus = {null, className, name, params.length == 0 ? "" : params[0].getClassName(), "", false, "POSTING", 0};
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                        if (!annotation.equals(BUS)) {
                            return null;
                        }
                        // The array is added before its values are read; the visitor below and
                        // visitLocalVariable fill it later through the same reference.
                        buses.add(bus);
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                if (key.equals("tag")) bus[0] = value;
                                if (key.equals("sticky")) bus[5] = value;
                                if (key.equals("priority")) bus[7] = value;
                            }

                            @Override
                            public void visitEnum(String key, String desc, String value) {
                                bus[6] = value;
                            }
                        };
                    }

                    @Override
                    public void visitLocalVariable(String var, String d, String s, Label start, Label end, int index) {
                        // Slot 0 holds this in an instance method, so index 1 is the first
                        // parameter; static methods keep the empty name.
                        if (index == 1 && params.length > 0 && (access & Opcodes.ACC_STATIC) == 0) {
                            bus[4] = var;
                        }
                    }
                };
            }
        }, 0);
    }
}
