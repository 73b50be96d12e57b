// Stand-in for a sample class of a code-obfuscation check (outside code, not available here): print() writes its class name.
package obscure;

public class Classa {
    public void print() {
        System.out.println(getClass().getName());
    }
}
