// Stand-in for the ironSource SDK internal type com.ironsource.A (ad service; an obfuscated name no
// served release has): named only as a parameter type by the first-commit helpers in com/ironsource.
package com.ironsource;

public class A {
}
