/*
 * Splits a UTF-8 resource into tokens separated by blanks. The constructor opens the stream and
 * skips leading whitespace. Each nextToken call reads one token and then skips the whitespace
 * after it, so the end of input is known as soon as the last token is returned and the next call
 * throws EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ResourceTokenizer {
   private boolean endOfInput;
   private int lineNumber = 1;
   private InputStreamReader reader;
   private int currentChar;
   private StringBuffer tokenBuffer;

   public ResourceTokenizer(String pathToResource) {
      // Resolves through String's class, so a path without a leading slash would be relative to
      // String's package.
      this(pathToResource.getClass().getResourceAsStream(pathToResource));
   }

   private ResourceTokenizer(InputStream stream) {
      this.endOfInput = false;
      this.tokenBuffer = new StringBuffer();

      try {
         this.reader = new InputStreamReader(stream, "UTF-8");
         // Besides whitespace and NUL, skips 0xFEFF, the byte-order mark that may start a UTF-8
         // file.
         while((this.currentChar = this.reader.read()) == ' ' || this.currentChar == '\r' || this.currentChar == '\n' || this.currentChar == '\t' || this.currentChar == 0 || this.currentChar == 0xFEFF) {
            if (this.currentChar == '\r') {
               // Lines are counted by carriage returns only.
               ++this.lineNumber;
            }
         }

      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public final String nextToken() throws IOException {
      if (!this.endOfInput) {
         this.tokenBuffer.delete(0, this.tokenBuffer.length());

         try {
            while (this.currentChar == ' ' || this.currentChar == '\r' || this.currentChar == '\n' || this.currentChar == '\t' || this.currentChar == 0) {
               if (this.currentChar == '\r') {
                  ++this.lineNumber;
               }

               this.currentChar = this.reader.read();
            }

            // A token ends at a space, CR, tab or the end of input; NUL characters inside a token
            // are dropped.
            do {
               if (this.currentChar != 0) {
                  this.tokenBuffer.append((char)this.currentChar);
               }

               this.currentChar = this.reader.read();
            } while(this.currentChar != -1 && this.currentChar != ' ' && this.currentChar != '\r' && this.currentChar != '\t');

            if (this.currentChar == -1) {
               this.endOfInput = true;
            } else {
               while (this.currentChar == ' ' || this.currentChar == '\r' || this.currentChar == '\n' || this.currentChar == '\t' || this.currentChar == 0) {
                  if (this.currentChar == '\r') {
                     ++this.lineNumber;
                  }

                  this.currentChar = this.reader.read();
               }

            }
            // Closes the reader once the input is used up, including when the last token is
            // followed by trailing whitespace.
            if (this.currentChar == -1) {
               this.endOfInput = true;
               this.reader.close();
            }
         } catch (IOException e) {
            this.reader.close();
            throw e;
         }

         return this.tokenBuffer.toString();
      } else {
         throw new EOFException();
      }
   }

   public final int nextInt() throws NumberFormatException, IOException {
      // Throws NumberFormatException for a token that is not a decimal int, e.g. "12a".
      return Integer.parseInt(this.nextToken());
   }
}
