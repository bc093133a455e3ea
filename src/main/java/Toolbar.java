/**
 * Holds one package-visible flag recording whether a toolbar is shown.
 */
public class Toolbar {
    boolean isShow;
}
