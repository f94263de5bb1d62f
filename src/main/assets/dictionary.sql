-- Sample dictionary entries written for this project. Rows are pages in insert order (row id 1..n),
-- chapter 0 is a book's introduction, verse 0 a chapter's own entry. A link "b:<book id>
-- <chapter>:<verse>" opens that verse in the Bible reader.
CREATE TABLE books (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE entries (book INTEGER, chapter INTEGER, verse INTEGER, text TEXT);
INSERT INTO books VALUES (1, 'Genesis'), (2, 'Ruth'), (3, 'Mark');
INSERT INTO entries VALUES
(1, 0, 0, '<p>Genesis, the book of beginnings: the world, the first people and the first families of Israel.</p>'),
(1, 1, 0, '<p>Chapter 1 tells of the making of the world in six days. See <a href="b:1 1:1">Genesis 1:1</a>.</p>'),
(1, 1, 1, '<p><b>Beginning.</b> The first word of the book names the start of time itself.</p>'),
(1, 1, 2, '<p><b>Light.</b> Light is the first thing made; compare <a href="b:1 1:3">Genesis 1:3</a>.</p>'),
(1, 2, 0, '<p>Chapter 2 tells of the garden and of the first man and woman.</p>'),
(1, 2, 1, '<p><b>Rest.</b> The seventh day is set apart as a day of rest.</p>'),
(1, 2, 2, '<p><b>Garden.</b> A garden in the east, watered by a river. See <a href="b:1 2:3">Genesis 2:3</a>.</p>'),
(2, 0, 0, '<p>Ruth, a short story of loyalty set in the days of the judges.</p>'),
(2, 1, 0, '<p>Chapter 1: a family leaves Bethlehem in a famine and Ruth stays with Naomi.</p>'),
(2, 1, 1, '<p><b>Famine.</b> Hunger drives the family to Moab.</p>'),
(2, 1, 2, '<p><b>Loyalty.</b> Ruth will not leave Naomi; compare <a href="b:2 1:3">Ruth 1:3</a>.</p>'),
(2, 2, 0, '<p>Chapter 2: Ruth gathers grain in the field of Boaz.</p>'),
(2, 2, 1, '<p><b>Gleaning.</b> The poor might gather what the reapers left behind.</p>'),
(2, 2, 2, '<p><b>Boaz.</b> A kinsman of Naomi and the owner of the field.</p>'),
(3, 0, 0, '<p>Mark, the shortest gospel, quick and full of action.</p>'),
(3, 1, 0, '<p>Chapter 1: John in the desert, the baptism and the first disciples.</p>'),
(3, 1, 1, '<p><b>Gospel.</b> Good news; the word that opens the book.</p>'),
(3, 1, 2, '<p><b>Wilderness.</b> John preaches in the desert. See <a href="b:3 1:2">Mark 1:2</a>.</p>'),
(3, 2, 0, '<p>Chapter 2: a man let down through a roof is healed.</p>'),
(3, 2, 1, '<p><b>Capernaum.</b> A town by the lake where Jesus taught; compare <a href="b:3 2:1,2">Mark 2:1</a>.</p>'),
(3, 2, 2, '<p><b>Roof.</b> Friends open the roof to bring the sick man in.</p>');
