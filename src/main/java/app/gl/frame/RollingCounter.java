/*
 * Keeps eight counters; each step method raises one of them by 10 and resets it to 0 once it
 * passes 100.
 */
package app.gl.frame;

public class RollingCounter {
    /**
     * The step methods change these as follows: A changes counterD, B counterA, C counterC, D
     * counterB, E counterH, F counterE, G counterG, H counterF.
     */
    public int counterA, counterB, counterC, counterD, counterE, counterF, counterG, counterH;

    public void stepCounterA() {
        counterD += 10;
        // 100 itself is kept; the next step gives 110, which resets to 0, so a counter starting at
        // 0 cycles through 0, 10 and so on up to 100.
        if (counterD > 100) {
            counterD = 0;
        }
    }

    public void stepCounterB() {
        counterA += 10;
        if (counterA > 100) {
            counterA = 0;
        }
    }

    public void stepCounterC() {
        counterC += 10;
        if (counterC > 100) {
            counterC = 0;
        }
    }

    public void stepCounterD() {
        counterB += 10;
        if (counterB > 100) {
            counterB = 0;
        }
    }

    public void stepCounterE() {
        counterH += 10;
        if (counterH > 100) {
            counterH = 0;
        }
    }

    public void stepCounterF() {
        counterE += 10;
        if (counterE > 100) {
            counterE = 0;
        }
    }

    public void stepCounterG() {
        counterG += 10;
        if (counterG > 100) {
            counterG = 0;
        }
    }

    public void stepCounterH() {
        counterF += 10;
        if (counterF > 100) {
            counterF = 0;
        }
    }

}
